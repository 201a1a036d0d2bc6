/*
 * Runs client-side bidding for a Pangle banner. getBids suspends while a banner is loaded with the
 * bid slot's ID and the requested size. On success it resumes with a bid response whose ecpm is
 * taken from the ad's reported price and whose localParams carry the loaded ad itself under
 * "banner_request". On a load error it resumes with a RequestFailed error carrying Pangle's code
 * and message.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.pangle.utils.pangleBiddingCategory
import kotlin.coroutines.coroutineContext

internal class PangleBannerC2SAdapter(
    private val bannerSize: BannerSize,
    private val bidSlot: BidSlot
) : BidderAdapter {

    private val logTag = "Banner"

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // The continuation is passed to the extension functions below, so the load listener can
        // resume it from Pangle's callback thread.
        return wrapCallback(coroutineContext) { safeContinuation ->
            safeContinuation.requestBannerAd()
        }
    }

    private fun SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>.requestBannerAd() {
        XMediatorLogger.debug(Category.pangleBiddingCategory) { "$logTag: onLoad" }
        // The bid ID serves as the placement ID in the Pangle load call, so each bid slot loads
        // its own ad.
        PAGBannerAd.loadAd(bidSlot.bidID, PAGBannerRequest(toPagBannerSize()), createLoadListener())
    }


    /**
     * Width and height are copied unchanged, so a 320x50 BannerSize requests a 320x50
     * PAGBannerSize.
     */
    private fun toPagBannerSize(): PAGBannerSize = PAGBannerSize(bannerSize.width, bannerSize.height)

    private fun SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>.createLoadListener() : PAGBannerAdLoadListener =
        object : PAGBannerAdLoadListener {
            override fun onAdLoaded(ad: PAGBannerAd) {
                XMediatorLogger.info(Category.pangleBiddingCategory) { "$logTag: onAdLoaded" }
                // The loaded ad is returned inside the bid response rather than shown here, so
                // whatever renders the bid must take it from localParams.
                resume(
                    success(
                        BidderAdapterResponse(
                            type = bidSlot.bidType,
                            ecpm = (ad.mediaExtraInfo["price"] as? Double)?.toFloat(),
                            localParams = mapOf("banner_request" to ad)
                        )
                    )
                )
            }

            override fun onError(code: Int, message: String?) {
                XMediatorLogger.warning(Category.pangleBiddingCategory) { "$logTag: load fail Code: $code Message: $message" }
                resume(error(AdapterLoadError.RequestFailed(adapterCode = code, reason = message)))
            }
        }

    companion object
}
