/*
 * Requests a rewarded-ad bid for one bid slot from the BidMachine SDK and returns the callback
 * outcome as a suspending result. getBids applies the consent settings, creates a request builder
 * holding the slot's placement ID, and passes it with a continuation to loadAd. loadAd attaches a
 * listener and sends the request, and each listener callback resumes that continuation with either
 * an error or a bid response.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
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
import io.bidmachine.models.AuctionResult
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.utils.BMError
import kotlin.coroutines.coroutineContext

/**
 * Keeps the slot, context and consent settings from construction, and each getBids call builds a
 * new request from them.
 */
internal class StackVideoBidderAdapter(
    private val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration
) : BidderAdapter {

    private fun loadAd(
        requestBuilder: RewardedRequest.Builder,
        safeContinuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) {
        // The listener is set on the builder before build(), so the request sent at the end of
        // this method reports to it.
        requestBuilder.setListener(object : RewardedRequest.AdRequestListener {
            override fun onRequestExpired(interstitialRequest: RewardedRequest) {
                XMediatorLogger.warning(Category.stackCategory) { "onRequestExpired: ${bidSlot.bidID}-${bidSlot.bidType}" }
                // An expired request has no SDK error, so the error code is null and the reason is
                // the fixed text expired.
                val failure = AdapterLoadError.RequestFailed(null, "expired")
                safeContinuation.resume(error(failure))
            }

            override fun onRequestFailed(interstitialRequest: RewardedRequest, error: BMError) {
                XMediatorLogger.warning(Category.stackCategory) { "onRequestFailed: ${error.code}-${error.message}" }
                safeContinuation.resume(
                    error(
                        AdapterLoadError.RequestFailed(
                            adapterCode = error.code,
                            reason = error.message
                        )
                    )
                )
            }

            override fun onRequestSuccess(request: RewardedRequest, auctionResult: AuctionResult) {
                // The auction price is converted to Float for ecpm, for example 1.25 becomes
                // 1.25f. The request object is stored in localParams under the key
                // rewarded_request, and the bid type is copied from the slot.
                val response = BidderAdapterResponse(
                    ecpm = auctionResult.price.toFloat(),
                    localParams = mapOf("rewarded_request" to request),
                    type = bidSlot.bidType
                )
                safeContinuation.resume(success(response))
            }
        })
        requestBuilder.build()
            .request(context)
    }

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Consent is applied first, before any request is built or sent.
        Stack.applyConsentConfiguration(consentConfiguration)
        val requestBuilder = RewardedRequest.Builder()
            .setPlacementId(bidSlot.bidID)
        // Suspends until the request listener resumes the continuation
        return wrapCallback(coroutineContext) { continuation ->
            loadAd(
                requestBuilder,
                continuation
            )
        }
    }

    companion object {}
}
