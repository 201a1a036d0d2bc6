/*
 * Requests an interstitial bid from the Pangle SDK and turns the SDK's load callback into a
 * suspending result. getBids hands a continuation to loadAd, which starts the SDK load for the
 * slot's bid ID with a listener from createLoadListener. That listener later resumes the
 * continuation with one of two results: a bid holding the SDK-reported price and the loaded ad
 * object, or a RequestFailed error holding the SDK's code and message.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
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
import com.drabenex.xmediator.mediation.pangle.utils.pangleBiddingCategory
import kotlin.coroutines.coroutineContext

internal class PangleInterstitialC2SAdapter(
    private val bidSlot: BidSlot
) : BidderAdapter {
    private val adType = "Interstitial"

    /**
     * Suspends until a listener callback calls resume on the continuation that wrapCallback
     * supplies, and returns whatever value that callback passes in.
     */
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        wrapCallback(coroutineContext) { safeContinuation ->
            loadAd(safeContinuation)
        }

    private fun loadAd(continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>) {
        val adRequest = PAGInterstitialRequest()
        // The slot's bidID is passed where the SDK expects its placement identifier, and the
        // request object is sent with no settings added.
        PAGInterstitialAd.loadAd(bidSlot.bidID, adRequest, createLoadListener(continuation))
    }

    private fun createLoadListener(
        continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) = object : PAGInterstitialAdLoadListener {
        override fun onAdLoaded(ad: PAGInterstitialAd) {
            XMediatorLogger.info(Category.pangleBiddingCategory) {
                "$adType: onAdLoaded"
            }
            // The as? cast gives null when the "price" key is absent or holds a non-Double value
            // such as an Integer, so ecpm becomes null instead of the call throwing. A price of
            // 1.25 becomes an ecpm of 1.25f.
            val price = ad.mediaExtraInfo["price"] as? Double
            // The loaded ad object itself travels in localParams under "interstitial_request", so
            // later steps get the ad without loading it again.
            val bid = BidderAdapterResponse(
                ecpm = price?.toFloat(),
                localParams = mapOf("interstitial_request" to ad),
                type = bidSlot.bidType
            )
            continuation.resume(bid.success())
        }

        // The error is resumed before anything is logged, and a null message appears in the log as
        // "null".
        override fun onError(code: Int, message: String?) {
            continuation.resume(
                AdapterLoadError.RequestFailed(
                    adapterCode = code,
                    reason = message
                ).error()
            )
            XMediatorLogger.warning(Category.pangleBiddingCategory) {
                "$adType: load fail Code: $code Message: $message"
            }
        }
    }

    companion object
}
