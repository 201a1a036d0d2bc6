/*
 * Bridges the FairBid SDK's rewarded-ad callbacks into the shared AdManager notifications. One
 * listener object logs each SDK event under the FairBid category and passes it on, keyed by
 * placement id, to the matching notify method inherited from AdManager. No event reaches this
 * manager until registerRewardedListener hands that listener to Rewarded.setRewardedListener, so
 * that call has to come before any rewarded events are expected. onRequestStart is only logged and
 * is not forwarded.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidCategory
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.ads.rewarded.RewardedListener

internal open class RewardedManagerImp : AdManager() {

    /**
     * Created once per manager instance, so calling registerRewardedListener more than once
     * installs this same object each time.
     */
    private val rewardedListener: RewardedListener = object : RewardedListener {
        override fun onAvailable(placementId: String) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onAvailable placementId: $placementId" }

            // onAvailable carries no impression data, so it is read from Rewarded for the same
            // placement when the availability event arrives.
            notifyAvailable(placementId, Rewarded.getImpressionData(placementId))
        }

        override fun onUnavailable(placementId: String) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onUnavailable placementId: $placementId" }

            notifyUnavailable(placementId)
        }

        override fun onShow(placementId: String, impressionData: ImpressionData) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onShow placementId: $placementId" }

            // The impression data supplied by the SDK is passed on unchanged, unlike onAvailable,
            // which has to look it up.
            notifyShow(placementId, impressionData)
        }

        override fun onClick(placementId: String) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onClick placementId: $placementId" }

            notifyClick(placementId)
        }

        override fun onHide(placementId: String) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onHide placementId: $placementId" }

            notifyHide(placementId)
        }

        override fun onRequestStart(placementId: String, requestId: String) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onRequestStart placementId: $placementId requestId: $requestId" }
        }

        override fun onShowFailure(placementId: String, impressionData: ImpressionData) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onShowFailure placementId: $placementId" }

            // A failed show still forwards the impression data the SDK gave for that placement.
            notifyShowFailure(placementId, impressionData)
        }

        override fun onCompletion(placementId: String, userRewarded: Boolean) {
            XMediatorLogger.info(Category.fairBidCategory) { "$logTag onCompletion placementId: $placementId userRewarded: $userRewarded" }

            // userRewarded is passed through as is, so a completion with false still reaches
            // notifyRewarded and the outcome is left to it.
            notifyRewarded(placementId, userRewarded)
        }
    }

    fun registerRewardedListener() {
        XMediatorLogger.info(Category.fairBidCategory) { "$logTag set RewardedListener" }

        Rewarded.setRewardedListener(rewardedListener)
    }

    /**
     * The open getter lets subclasses change the prefix that every log line in this class starts
     * with.
     */
    override val logTag: String
        get() = "RewardedManager"
}
