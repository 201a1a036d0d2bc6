/*
 * Runs a BidMachine banner auction for one bid slot and suspends until the SDK reports its
 * outcome. getBids applies consent and builds a request with the mapped size, then wrapCallback
 * hands a continuation to requestAd, which installs the listener and starts the request. Whichever
 * listener callback fires resumes the continuation with an Either. On success the auction price
 * becomes the ecpm and the BannerRequest itself travels in localParams under "banner_request", the
 * key XMediatorStackMediationNetwork.createBannerAdapter reads.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack
import com.drabenex.xmediator.mediation.stack.utils.stackCategory
import io.bidmachine.banner.BannerRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError
import kotlin.coroutines.coroutineContext

class StackBannerBidderAdapter(
    private val bannerSize: BannerSize,
    private val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration,
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Applied on every call, before the request is built, so each auction runs with this
        // slot's consent settings.
        Stack.applyConsentConfiguration(consentConfiguration)
        val builder = BannerRequest.Builder()
            .setSize(bannerSize.toBidMachineSize())

        return wrapCallback(coroutineContext) { continuation ->
            builder.requestAd(continuation)
        }
    }

    /**
     * The listener is set on the builder before build(), so the built request carries it; starting
     * the request before setListener could lose the callback.
     */
    private fun BannerRequest.Builder.requestAd(safeContinuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>) {
        setListener(object : BannerRequest.AdRequestListener {
            override fun onRequestSuccess(bannerRequest: BannerRequest, auctionResult: AuctionResult) {
                // The price is narrowed to Float, e.g. 1.2345 becomes 1.2345f, so digits beyond
                // float precision are dropped.
                safeContinuation.resume(
                    success(
                        BidderAdapterResponse(
                            ecpm = auctionResult.price.toFloat(),
                            localParams = mapOf(BANNER_REQUEST to bannerRequest),
                            type = bidSlot.bidType
                        )
                    )
                )
            }

            override fun onRequestFailed(bannerRequest: BannerRequest, error: BMError) {
                XMediatorLogger.warning(Category.stackCategory) { "onRequestFailed: Banner ${error.code}-${error.message}" }
                // The SDK's code and message are passed through; the middle reason field is left
                // null.
                safeContinuation.resume(error(AdapterLoadError.RequestFailed(error.code, null, error.message)))
            }

            override fun onRequestExpired(bannerRequest: BannerRequest) {
                XMediatorLogger.warning(Category.stackCategory) { "onRequestExpired: Banner ${bidSlot.bidID}-${bidSlot.bidType}" }
                // Expiry carries no SDK code, so it is reported with the fixed reason "expired"
                // instead.
                safeContinuation.resume(error(AdapterLoadError.RequestFailed(null, "expired", null)))
            }
        })
        // Uses the context given at construction, which the network factory takes from initialize.
        build().request(context)
    }

    /**
     * Phone maps to 320x50, Tablet to 728x90 and Mrec to 300x250; any other BannerSize falls back
     * to 320x50, the same as Phone.
     */
    private fun BannerSize.toBidMachineSize(): io.bidmachine.banner.BannerSize {
        return when (this) {
            BannerSize.Phone -> io.bidmachine.banner.BannerSize.Size_320x50
            BannerSize.Tablet -> io.bidmachine.banner.BannerSize.Size_728x90
            BannerSize.Mrec -> io.bidmachine.banner.BannerSize.Size_300x250
            else -> io.bidmachine.banner.BannerSize.Size_320x50
        }
    }

    companion object {
        private const val BANNER_REQUEST = "banner_request"
    }
}
