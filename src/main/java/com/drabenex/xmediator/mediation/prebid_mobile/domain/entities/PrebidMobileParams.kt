/*
 * Turns load parameters into the Prebid Mobile ad unit configuration and bid response needed to
 * render an ad. createFrom asks the BidAdm for its markup through a callback. It then builds a
 * configuration from the banner and rewarded flags and wraps the markup in a JSON bid response
 * bound to that configuration. Finally it reports either the finished pair or the markup error
 * through its own callback.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.prebid_mobile.utils.BidResponseJson
import org.prebid.mobile.api.data.AdFormat
import org.prebid.mobile.configuration.AdUnitConfiguration
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse

/**
 * The private constructor means instances come only from createFrom, so configuration and response
 * always share the same AdUnitConfiguration.
 */
class PrebidMobileParams private constructor(
    val configuration: AdUnitConfiguration,
    val response: BidResponse
) {
    companion object {
        private fun createAdUnitConfiguration(isBan: Boolean, isRew: Boolean): AdUnitConfiguration =
            AdUnitConfiguration().apply {
                setRewarded(isRew)

                // Only banners get an explicit BANNER format; otherwise no format is added here.
                if (isBan) {
                    addAdFormat(AdFormat.BANNER)
                }
            }

        /**
         * Returns the configuration alongside the response so the caller keeps the very object the
         * response was built against; width and height arrive from createFrom, which defaults them
         * to 640 by 360.
         */
        private fun createBidResponse(
            adm: String,
            width: Int,
            height: Int,
            adUnitConfiguration: AdUnitConfiguration
        ): Pair<AdUnitConfiguration, BidResponse> =
            Pair(
                adUnitConfiguration,
                BidResponse(
                    BidResponseJson(adm, width, height).toJson(),
                    adUnitConfiguration
                )
            )

        // Builds the configuration and bid response once the ad markup has been obtained.
        fun createFrom(
            loadParams: PrebidMobileLoadParams,
            width: Int = 640,
            height: Int = 360,
            isBanner: Boolean = false,
            callback: (Either<AdapterLoadError, PrebidMobileParams>) -> Unit
        ) {
            loadParams.bidAdm.getAdm { admResult ->
                when (admResult) {
                    is Either.Success -> {
                        val pair = createBidResponse(
                            admResult.value,
                            width,
                            height,
                            createAdUnitConfiguration(isBanner, loadParams.isRewarded)
                        )
                        callback.invoke(success(PrebidMobileParams(pair.first, pair.second)))
                    }
                    is Either.Error -> {
                        callback.invoke(error(admResult.error))
                    }
                }
            }
        }
    }
}
