/*
 * Requests a rewarded-ad bid from the Pangle SDK and exposes the SDK's load callback as a
 * suspending call. getBids passes a continuation to loadAd, which starts the load for the slot's
 * bid ID. The listener from createLoadListener resumes that continuation with one of two results:
 * a bid holding the reported price, the loaded ad and the slot's bid type, or a RequestFailed
 * error holding the SDK's code and message.
 */
package com.drabenex.xmediator.mediation.pangle.adapter.bidder

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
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

internal class PangleRewardedC2SAdapter(
    private val bidSlot: BidSlot
) : BidderAdapter {
    private val adType = "Rewarded"

    /**
     * Returns only after a load callback resumes the continuation supplied by wrapCallback.
     */
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> =
        wrapCallback(coroutineContext) { safeContinuation ->
            loadAd(safeContinuation)
        }

    private fun loadAd(continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>) {
        val adRequest = PAGRewardedRequest()
        // bidSlot.bidID acts as the SDK placement identifier, and the request carries no extra
        // settings.
        PAGRewardedAd.loadAd(bidSlot.bidID, adRequest, createLoadListener(continuation))
    }

    private fun createLoadListener(continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>) =
        object : PAGRewardedAdLoadListener {
            override fun onAdLoaded(ad: PAGRewardedAd) {
                XMediatorLogger.info(Category.pangleBiddingCategory) {
                    "$adType: onAdLoaded"
                }
                // If "price" is missing or is not a Double, the cast yields null and the bid goes
                // out with no ecpm. A price of 0.8 becomes 0.8f.
                val price = ad.mediaExtraInfo["price"] as? Double
                val bid = BidderAdapterResponse(
                    ecpm = price?.toFloat(),
                    localParams = mapOf("rewarded_request" to ad),
                    type = bidSlot.bidType
                )
                continuation.resume(bid.success())
            }

            override fun onError(code: Int, message: String?) {
                // The error wraps the SDK's numeric code and its message, which may be null, and
                // it is resumed before the warning is logged.
                continuation.resume(AdapterLoadError.RequestFailed(adapterCode = code, reason = message).error())
                XMediatorLogger.warning(Category.pangleBiddingCategory) {
                    "$adType: load fail Code: $code Message: $message"
                }
            }
        }

    companion object
}
