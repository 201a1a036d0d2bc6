/*
 * Routes FairBid SDK ad events to listeners registered per placement id, kept in two concurrent
 * maps: one for mediation and one for bidding. Callers register a listener before events arrive
 * and unregister it when done. Subclasses turn SDK callbacks into the notify methods, which look
 * up the listener and forward a success or error result. Each map accepts one live listener per
 * placement, and a live mediation listener turns bidding availability into an already-used error.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.domain.contract.AdManagerContract
import com.drabenex.xmediator.mediation.fairbid.domain.contract.FairBidCustomListener
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidResult
import com.drabenex.xmediator.mediation.fairbid.domain.entities.Reason
import com.drabenex.xmediator.mediation.fairbid.utils.createSuccessResult
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidCategory
import com.fyber.fairbid.ads.ImpressionData
import java.lang.ref.SoftReference
import java.util.concurrent.ConcurrentHashMap

internal abstract class AdManager : AdManagerContract {

    /**
     * Listeners are held through SoftReference, so the garbage collector may clear one under
     * memory pressure. A cleared entry then counts as free for registration, and notifications
     * meant for it are silently dropped.
     */
    private val mediationListeners = ConcurrentHashMap<String, SoftReference<FairBidCustomListener>>()
    /**
     * Kept separate so one placement can have a mediation listener and a bidding listener at the
     * same time.
     */
    private val biddingListeners = ConcurrentHashMap<String, SoftReference<FairBidCustomListener>>()

    /**
     * Prefix on every log message, so banner and interstitial entries can be told apart.
     */
    abstract val logTag: String

    override fun registerBiddingListener(placementId: String, listener: FairBidCustomListener) {

        // Only a reference that still points to a listener blocks registration; a missing or
        // cleared entry falls through and is overwritten.
        if (biddingListeners[placementId]?.get() != null) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag Bidding onUnavailable placementId: $placementId already registered" }
            // The newcomer is rejected at once, and the existing listener stays registered.
            listener.onUnavailable(FairBidResult.Error(placementId, Reason.ALREADY_USED))
        } else {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag Register bidding listener placementId: $placementId" }
            biddingListeners[placementId] = SoftReference(listener)
        }
    }

    override fun isAlreadyUsed(placementId: String): Boolean {
        // Looks only at the mediation map, so a bidding registration never makes a placement count
        // as used.
        return mediationListeners[placementId]?.get() != null
    }

    override fun unregisterBiddingListener(placementId: String) {
        XMediatorLogger.info(Category.fairBidCategory) { "$logTag Unregister bidding listener placementId: $placementId" }
        // remove returns the stored SoftReference even when its listener was cleared, so the
        // not-found log fires only when no entry existed at all.
        if (biddingListeners.remove(placementId) == null) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag Unregister bidding listener not found placementId: $placementId" }
        }
    }

    /**
     * Same rule as registerBiddingListener but for the mediation map: one live listener per
     * placement, and later callers get ALREADY_USED.
     */
    open fun registerMediationListener(placementId: String, listener: FairBidCustomListener) {
        if (isAlreadyUsed(placementId)) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag Mediation onUnavailable placementId: $placementId already registered" }
            listener.onUnavailable(FairBidResult.Error(placementId, Reason.ALREADY_USED))
        } else {
            XMediatorLogger.info(Category.fairBidCategory) {
                "$logTag Register mediation listener placementId: $placementId"
            }
            mediationListeners[placementId] = SoftReference(listener)
        }
    }

    open fun unregisterMediationListener(placementId: String) {
        XMediatorLogger.info(Category.fairBidCategory) { "$logTag Unregister mediation listener placementId: $placementId" }
        if (mediationListeners.remove(placementId) == null) {
            XMediatorLogger.info(Category.fairBidCategory) {
                "$logTag Unregister mediation listener not found placementId: $placementId"
            }
        }
    }

    fun notifyAvailable(placementId: String, impressionData: ImpressionData) {

        // Mediation is told first. For example, with both listeners registered for "p1", mediation
        // gets onAvailable and bidding then gets onUnavailable with ALREADY_USED; with only a
        // bidding listener, bidding gets onAvailable.
        mediationListeners[placementId]?.get()?.onAvailable(impressionData.createSuccessResult(placementId))

        // A placement already taken by mediation is reported as used to the bidding listener
        if (isAlreadyUsed(placementId)) {
            biddingListeners[placementId]?.get()?.onUnavailable(FairBidResult.Error(placementId, Reason.ALREADY_USED))
        } else {
            biddingListeners[placementId]?.get()?.onAvailable(impressionData.createSuccessResult(placementId))
        }
    }

    fun notifyShow(
        placementId: String,
        impressionData: ImpressionData
    ) {

        // Built once, so the impression id in the log is the same one the mediation listener
        // receives.
        val successResult = impressionData.createSuccessResult(placementId)

        XMediatorLogger.info(Category.fairBidCategory) {
            "$logTag doOnShow placementId: $placementId " +
                "| x3m_impression_id: ${successResult.internalImpressionId} " +
                "| impressionData: $impressionData"
        }

        // Show events go only to the mediation listener; a bidding listener is not told.
        mediationListeners[placementId]?.get()?.onShow(successResult)
    }

    fun notifyShowFailure(placementId: String, impressionData: ImpressionData) {
        XMediatorLogger.warning(Category.fairBidCategory) {
            "$logTag doOnShowFailure placementId: $placementId impressionData: $impressionData"
        }
        // The SDK impression data is only logged; the listener gets a generic OTHER error.
        mediationListeners[placementId]?.get()?.onShowFailure(FairBidResult.Error(placementId, Reason.OTHER))
    }

    fun notifyRewarded(placementId: String, userRewarded: Boolean) {
        // A false flag is ignored, so no reward callback fires.
        if (userRewarded) {
            mediationListeners[placementId]?.get()?.onEarnReward(placementId)
        }
    }

    fun notifyHide(placementId: String) {
        mediationListeners[placementId]?.get()?.onHide(placementId)
    }

    fun notifyClick(placementId: String) {
        mediationListeners[placementId]?.get()?.onClick(placementId)
    }

    fun notifyUnavailable(placementId: String) {
        // Unlike availability, unavailability reaches both listeners with reason OTHER, whatever
        // the mediation state.
        mediationListeners[placementId]?.get()?.onUnavailable(FairBidResult.Error(placementId, Reason.OTHER))
        biddingListeners[placementId]?.get()?.onUnavailable(FairBidResult.Error(placementId, Reason.OTHER))
    }
}
