/*
 * Runs a BidMachine interstitial auction for one bid slot and suspends until a listener callback
 * resumes it. getBids applies the slot's consent, picks the ad content type from the slot's bid
 * type, and passes a continuation through wrapCallback to requestAd. requestAd installs the
 * listener on the builder and then starts the request with the stored context. A win returns the
 * price as ecpm and the InterstitialRequest under "interstitial_request", the key
 * XMediatorStackMediationNetwork.createInterstitialAdapter looks up; a failure or an expiry
 * returns RequestFailed.
 */
package com.drabenex.xmediator.mediation.stack.adapter.bidder

import android.content.Context
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.BidType
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.mediation.stack.utils.Stack
import com.drabenex.xmediator.mediation.stack.utils.stackCategory
import io.bidmachine.AdContentType
import io.bidmachine.interstitial.InterstitialRequest
import io.bidmachine.models.AuctionResult
import io.bidmachine.utils.BMError
import kotlin.coroutines.coroutineContext

class StackInterstitialBidderAdapter(
    private val bidSlot: BidSlot,
    private val context: Context,
    private val consentConfiguration: ConsentConfiguration,
) : BidderAdapter {

    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        // Consent is set before the request is built, on every call, so repeated auctions pick up
        // this slot's settings.
        Stack.applyConsentConfiguration(consentConfiguration)
        val builder = InterstitialRequest.Builder()
            .setAdContentType(bidSlot.bidType.toAdContentType())

        return wrapCallback(coroutineContext) { continuation ->
            builder.requestAd(continuation)
        }
    }

    /**
     * With no else branch, this when expression covers VAST, MRAID and null exhaustively; VAST
     * asks for video only, MRAID for static only, and null (no bid type) allows all content.
     */
    private fun BidType?.toAdContentType(): AdContentType =
        when (this) {
            BidType.VAST -> AdContentType.Video
            BidType.MRAID -> AdContentType.Static
            null -> AdContentType.All
        }

    /**
     * setListener comes before build().request, so the request already has its listener when the
     * SDK starts the auction.
     */
    private fun InterstitialRequest.Builder.requestAd(safeContinuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>) {
        setListener(object : InterstitialRequest.AdRequestListener {
            override fun onRequestSuccess(interstitialRequest: InterstitialRequest, auctionResult: AuctionResult) {
                // The auction price is narrowed to Float for ecpm, and the slot's bid type,
                // possibly null, is echoed back as the response type.
                safeContinuation.resume(
                    success(
                        BidderAdapterResponse(
                            ecpm = auctionResult.price.toFloat(),
                            localParams = mapOf(INTERSTITIAL_REQUEST to interstitialRequest),
                            type = bidSlot.bidType
                        )
                    )
                )
            }

            override fun onRequestFailed(interstitialRequest: InterstitialRequest, error: BMError) {
                XMediatorLogger.warning(Category.stackCategory) {
                    "onRequestFailed: ${error.code}-${error.message}"
                }
                // The SDK error code and message are forwarded; no reason string is set.
                safeContinuation.resume(error(AdapterLoadError.RequestFailed(error.code, null, error.message)))
            }

            override fun onRequestExpired(interstitialRequest: InterstitialRequest) {
                XMediatorLogger.warning(Category.stackCategory) {
                    "onRequestExpired: ${bidSlot.bidID}-${bidSlot.bidType}"
                }
                // An expired request has no SDK code, so it is reported with the reason "expired".
                safeContinuation.resume(error(AdapterLoadError.RequestFailed(null, "expired", null)))
            }
        })
        // The context comes from the network's initialize, via the bidder factory.
        build().request(context)
    }

    companion object {
        /**
         * Must match the key the network's createInterstitialAdapter reads, or the won request
         * cannot be turned into an adapter.
         */
        private const val INTERSTITIAL_REQUEST = "interstitial_request"
    }
}
