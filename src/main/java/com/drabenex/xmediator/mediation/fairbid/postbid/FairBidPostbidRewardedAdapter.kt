/*
 * Adapts a FairBid rewarded placement to the mediation core's RewardedAdapter, turning FairBid
 * callbacks into the core's load, show and reward listener calls. onLoad first asks
 * RewardedManager whether the placement is already used. If it is not, onLoad registers
 * fairBidListener under the placement and requests an ad with options built from the price floor.
 * Callbacks routed back through that listener fill customParameters when an ad is available, and
 * onShowed later hands those parameters to FairBid's ShowOptions. onDestroy unregisters the
 * listener only when a request was actually made.
 */
package com.drabenex.xmediator.mediation.fairbid.postbid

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
import com.drabenex.xmediator.mediation.fairbid.utils.FairBidPostbid
import com.drabenex.xmediator.mediation.fairbid.utils.RequestOptionsExtensions
import com.drabenex.xmediator.mediation.fairbid.utils.getEcpm
import com.drabenex.xmediator.mediation.fairbid.utils.toAdapterImpressionInfo
import com.fyber.fairbid.ads.Rewarded
import com.fyber.fairbid.ads.ShowOptions

internal class FairBidPostbidRewardedAdapter(loadParams: FairBidLoadParams, xifa: String) : RewardedAdapter() {

    private val adType = "Rewarded"
    private val placementId = loadParams.placementId
    private val priceFloor = loadParams.priceFloor
    // Tracking parameters collected on load and passed along when showing
    private val customParameters = mutableMapOf<String, String>()

    /**
     * Set only on the path that registers the listener, so onDestroy does not unregister a
     * placement listener this adapter never registered, for example after an "already used"
     * refusal or when onLoad was never called.
     */
    private var loadRequested = false

    /**
     * Each callback logs, then forwards to the matching core listener; the listeners are nullable,
     * so an event arriving while no listener is set is logged and dropped.
     */
    private val fairBidListener = object : FairBidCustomListener {
        override fun onShowFailure(fairBidResult: FairBidResult.Error) {
            XMediatorLogger.info(Category.FairBidPostbid) { showFailureLog(fairBidResult) }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed())
        }

        override fun onAvailable(fairBidResult: FairBidResult.Success) {
            XMediatorLogger.info(Category.FairBidPostbid) { availableLog() }
            // putAll merges, so a later onAvailable overwrites keys it repeats and keeps any keys
            // it does not.
            customParameters.putAll(fairBidResult.toTrackingParams(xifa))
            loadListener?.onLoaded(fairBidResult.toAdapterLoadInfo())
        }

        override fun onUnavailable(fairBidResult: FairBidResult.Error) {
            XMediatorLogger.info(Category.FairBidPostbid) { unavailableLog(fairBidResult) }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed())
        }

        override fun onEarnReward(placementId: String) {
            XMediatorLogger.info(Category.FairBidPostbid) { earnRewardLog(placementId) }
            rewardListener?.onEarnReward()
        }

        override fun onShow(fairBidResult: FairBidResult.Success) {
            XMediatorLogger.info(Category.FairBidPostbid) { showLog(fairBidResult) }
            showListener?.onShowed()
            // onShowed is reported before the impression, and the impression eCPM and sub-network
            // come from FairBid's impression data rather than from the load result.
            showListener?.onNetworkImpression(fairBidResult.impressionData.toAdapterImpressionInfo())
        }

        override fun onClick(placementId: String) {
            XMediatorLogger.info(Category.FairBidPostbid) { clickLog(placementId) }
            showListener?.onClicked()
        }

        override fun onHide(placementId: String) {
            XMediatorLogger.info(Category.FairBidPostbid) { hideLog(placementId) }
            showListener?.onDismissed()
        }

        private fun availableLog() = "$adType onAvailable placementId: $placementId"

        private fun unavailableLog(e: FairBidResult.Error) = "$adType onUnavailable placementId: $placementId with error -> ${e.reason.name}"

        private fun showLog(fairBidResult: FairBidResult.Success) = "$adType onShow: placementId=${fairBidResult.placementId}, xifa=$xifa, adType=${fairBidResult.impressionData.placementType.name}, ecpm=${fairBidResult.ecpm}, winningPartnerId=${fairBidResult.winningPartnerId}, impressionDataEcpm=${fairBidResult.impressionData.getEcpm()}, impressionDataNetwork=${fairBidResult.impressionData.demandSource}"

        private fun showFailureLog(e: FairBidResult.Error) = "$adType onShowFailure placementId: $placementId with error -> ${e.reason.name}"

        private fun clickLog(placementId: String) = "$adType onClick placementId: $placementId"

        private fun hideLog(placementId: String) = "$adType onHide placementId: $placementId"

        private fun earnRewardLog(placementId: String) = "$adType onEarnReward placementId: $placementId"
    }

    /**
     * Readiness is asked of FairBid itself for this placement and does not depend on whether
     * onLoad or onAvailable ran on this instance.
     */
    override fun isReady(): Boolean =
        Rewarded.isAvailable(placementId)

    override fun onDestroy() {
        XMediatorLogger.info(Category.FairBidPostbid) { buildDestroyLog() }
        if (loadRequested) {
            RewardedManager.instance.unregisterMediationListener(placementId)
        }
    }

    override fun onLoad() {
        XMediatorLogger.info(Category.FairBidPostbid) { buildRequestLog() }
        val rewardedManager = RewardedManager.instance
        // A placement the manager reports as already used fails at once with errorName
        // "already_used", without registering a listener or sending a request.
        if (rewardedManager.isAlreadyUsed(placementId)) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_USED".lowercase()))
        } else {
            loadRequested = true

            // The listener is registered before the request, so any callback the request produces
            // for this placement finds it in place.
            rewardedManager.registerMediationListener(placementId, fairBidListener)
            // The with block brings the toRequestOptions extension declared in
            // RequestOptionsExtensions into scope so it can convert the price floor.
            with(RequestOptionsExtensions) {
                Rewarded.request(placementId, toRequestOptions(priceFloor))
            }
        }
    }

    override fun onShowed(activity: Activity) {
        // Inside apply, the bare name customParameters is the ShowOptions property, so the
        // qualified this@ reference is needed to pick the adapter's map; if show runs before
        // onAvailable, that map is empty.
        Rewarded.show(placementId, ShowOptions().apply { customParameters = this@FairBidPostbidRewardedAdapter.customParameters }, activity)
    }

    private fun buildRequestLog() = "$adType Requesting $placementId"

    private fun buildDestroyLog() = "$adType onDestroy placementId: $placementId"

}
