/*
 * Turns a FairBid full-screen placement into a bid for the prebid flow by suspending the caller
 * until one availability outcome is known. getBids wraps loadAd in a continuation. loadAd
 * registers a bidding listener on the subclass's ad manager. It then answers at once if the
 * placement is already used or an ad is already available; otherwise it asks the subclass to
 * request an ad and waits for the listener. Outcomes from loadAd and from the listener go through
 * resumeWithResult, which resumes the continuation and then unregisters that placement's listener.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter.bidder

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.BidderAdapter
import com.drabenex.xmediator.core.domain.prebid.entities.BidderAdapterResponse
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.domain.contract.AdManagerContract
import com.drabenex.xmediator.mediation.fairbid.domain.contract.FairBidCustomListener
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidResult
import com.drabenex.xmediator.mediation.fairbid.domain.entities.Reason
import com.drabenex.xmediator.mediation.fairbid.utils.createSuccessResult
import com.drabenex.xmediator.mediation.fairbid.utils.getFairBidCategory
import com.drabenex.xmediator.mediation.fairbid.utils.toBidderAdapterResponse
import com.fyber.fairbid.ads.ImpressionData
import kotlin.coroutines.coroutineContext

internal abstract class FairBidBidderAdapter(bidderConfiguration: BidderConfiguration) : BidderAdapter {
    /**
     * The bid id of this slot is used as the FairBid placement id for every manager and SDK call
     * below.
     */
    private val bidSlot = bidderConfiguration.bidSlot

    abstract val adManager: AdManagerContract

    abstract fun requestAd(placementId: String)

    abstract fun isAvailable(placementId: String): Boolean

    abstract fun getImpressionData(placementId: String): ImpressionData

    abstract val logTag: String

    /**
     * Suspends until loadAd or one of its listener callbacks resumes the continuation with either
     * a bidder response or a RequestFailed error.
     */
    override suspend fun getBids(): Either<AdapterLoadError, BidderAdapterResponse> {
        return wrapCallback(coroutineContext) { continuation ->
            loadAd(continuation)
        }
    }

    private fun loadAd(continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>) {
        XMediatorLogger.info(Category.getFairBidCategory()) { "$logTag loadAd placementId: ${bidSlot.bidID}" }
        // The listener is registered before the checks so that a callback triggered by requestAd
        // always finds it; the immediate branches still unregister it through resumeWithResult.
        adManager.registerBiddingListener(
            bidSlot.bidID,
            object : FairBidCustomListener {
                override fun onAvailable(fairBidResult: FairBidResult.Success) {
                    resumeWithResult(getImpressionData(bidSlot.bidID).createSuccessResult(bidSlot.bidID), continuation)
                }

                override fun onUnavailable(fairBidResult: FairBidResult.Error) {
                    // The incoming error's reason is dropped, and any unavailability is reported
                    // as OTHER, which becomes errorName "other".
                    resumeWithResult(
                        FairBidResult.Error(
                            bidSlot.bidID,
                            Reason.OTHER
                        ), continuation
                    )
                }
            }
        )

        if (adManager.isAlreadyUsed(bidSlot.bidID)) {
            XMediatorLogger.info(Category.getFairBidCategory()) { "$logTag Already in use placementId: ${bidSlot.bidID}" }
            resumeWithResult(
                FairBidResult.Error(
                    bidSlot.bidID,
                    Reason.ALREADY_USED
                ), continuation
            )
        } else if (isAvailable(bidSlot.bidID)) {
            // An ad already cached from an earlier request is bid on immediately, without a new
            // SDK request.
            XMediatorLogger.info(Category.getFairBidCategory()) { "$logTag isAlreadyAvailable placementId: ${bidSlot.bidID}" }
            resumeWithResult(getImpressionData(bidSlot.bidID).createSuccessResult(bidSlot.bidID), continuation)
        } else {
            XMediatorLogger.info(Category.getFairBidCategory()) { "$logTag Request placementId: ${bidSlot.bidID}" }
            requestAd(bidSlot.bidID)
        }
    }

    open fun resumeWithResult(
        bidResult: FairBidResult,
        continuation: SafeContinuation<Either<AdapterLoadError, BidderAdapterResponse>>
    ) {
        when (bidResult) {
            is FairBidResult.Success -> {
                continuation.resume(bidResult.toBidderAdapterResponse(bidSlot))
                adManager.unregisterBiddingListener(bidResult.placementId)
            }
            is FairBidResult.Error -> {
                // Example: Reason.ALREADY_USED yields errorName "already_used".
                val reason = bidResult.reason.name.lowercase()
                continuation.resume(
                    error(
                        AdapterLoadError.RequestFailed(
                            errorName = reason
                        )
                    )
                )

                adManager.unregisterBiddingListener(bidResult.placementId)
            }
        }
    }
}
