/*
 * Bridges one FairBid rewarded placement to the mediation RewardedAdapter contract. onLoad asks
 * the shared RewardedManager whether the placement is already in use. If it is not, onLoad
 * registers the private listener for that placement and reports the load result at once from
 * Rewarded.isAvailable. The listener turns FairBid events into load, show, click, reward and
 * dismiss callbacks, and its availability event stores tracking parameters that onShowed later
 * hands to Rewarded.show. onDestroy unregisters the listener only when onLoad registered it.
 */
package com.drabenex.xmediator.mediation.fairbid.adapter.mediation

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.adapter.RewardedManager
import com.drabenex.xmediator.mediation.fairbid.domain.contract.FairBidCustomListener
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidLoadParams
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidResult
import com.drabenex.xmediator.mediation.fairbid.domain.entities.toTrackingParams
import com.drabenex.xmediator.mediation.fairbid.utils.fairBidCategory
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.ads.ShowOptions

internal class FairBidRewardedAdapter(
    private val loadParams: FairBidLoadParams,
    private val xifa: String
) : RewardedAdapter() {

    private val adTag = "Rewarded"
    private val placementId = loadParams.placementId
    /**
     * Set only when onLoad registers the listener, so onDestroy never unregisters a placement this
     * instance did not claim.
     */
    private var requested = false
    /**
     * Filled only by onAvailable, and putAll overwrites keys if availability is reported again.
     * The map stays empty if the ad was already ready when onLoad ran.
     */
    private val customParameters: MutableMap<String, String> = mutableMapOf()

    private val listener = object : FairBidCustomListener {
        override fun onAvailable(fairBidResult: FairBidResult.Success) {
            logInfo { "$adTag onAvailable placementId: $placementId" }
            customParameters.putAll(fairBidResult.toTrackingParams(xifa))
            loadListener?.onLoaded(fairBidResult.toAdapterLoadInfo())
        }

        override fun onShow(fairBidResult: FairBidResult.Success) {
            logInfo { "$adTag onShow placementId: $placementId with xifa -> $xifa" }
            showListener?.onShowed()
        }

        // The parameter shadows the adapter's placementId, so the log shows the id FairBid passes
        // in.
        override fun onClick(placementId: String) {
            logInfo { "$adTag onClick placementId: $placementId" }
            showListener?.onClicked()
        }

        override fun onUnavailable(fairBidResult: FairBidResult.Error) {
            logInfo { "$adTag onUnavailable placementId: $placementId with error -> ${fairBidResult.reason.name}" }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed())
        }

        override fun onEarnReward(placementId: String) {
            logInfo { "$adTag onEarnReward placementId: $placementId" }
            rewardListener?.onEarnReward()
        }

        override fun onHide(placementId: String) {
            logInfo { "$adTag onHide placementId: $placementId" }
            showListener?.onDismissed()
        }

        override fun onShowFailure(fairBidResult: FairBidResult.Error) {
            logInfo { "$adTag onShowFailure placementId: $placementId with error -> ${fairBidResult.reason.name}" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }
    }

    /**
     * Asks FairBid on each call instead of relying on the callback state.
     */
    override fun isReady(): Boolean = Rewarded.isAvailable(placementId)

    override fun onDestroy() {
        logInfo { "$adTag onDestroy placementId: $placementId" }

        if (requested) {
            RewardedManager.instance.unregisterMediationListener(placementId)
        }
    }

    override fun onLoad() {
        logInfo { "$adTag Requesting $placementId" }
        RewardedManager.instance.apply {
            // A placement already in use makes this load fail with error name already_used and
            // leaves requested false.
            if (isAlreadyUsed(placementId)) {
                loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_USED".lowercase()))
            } else {
                requested = true
                registerMediationListener(placementId, listener)

                // Checked right after registering. A cached ad loads at once using info from
                // loadParams; otherwise failure is reported immediately, though the listener stays
                // registered for later events.
                if (Rewarded.isAvailable(placementId)) {
                    loadListener?.onLoaded(loadParams.toAdapterLoadInfo())
                    logInfo { "$adTag onLoaded isAvailable $placementId v2" }
                } else {
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(9001, "already_loaded"))
                    logInfo { "$adTag onFailedToLoad isNotAvailable $placementId v2" }
                }
            }
        }
    }

    override fun onShowed(activity: Activity) {
        // Passes the tracking parameters collected by onAvailable; the map is empty if that event
        // never fired.
        Rewarded.show(placementId, ShowOptions().apply {
            setCustomParameters(this@FairBidRewardedAdapter.customParameters)
        }, activity)
    }

    private fun logInfo(message: () -> String) {
        XMediatorLogger.info(Category.fairBidCategory, message)
    }
}
