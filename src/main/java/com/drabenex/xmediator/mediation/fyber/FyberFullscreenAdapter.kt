/*
 * Adapts the Fyber Inneractive SDK's fullscreen spot to the mediator's RewardedAdapter contract.
 * onLoad creates a spot, attaches a fullscreen unit controller that carries a reward listener, and
 * requests an ad for the configured spot id. The request listener then reports loaded or failed to
 * loadListener. onShowed installs a presentation listener on that same controller and shows it in
 * the given activity; its SDK callbacks go to showListener, and rewards go to rewardListener. spot
 * and controller are lateinit, so onLoad must run before isReady or onShowed, while onDestroy
 * checks both and can run at any time.
 */
package com.drabenex.xmediator.mediation.fyber

import android.app.Activity

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fyber.utils.fyberCategory
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.fyber.inneractive.sdk.external.InneractiveUnitController

/**
 * fyberLoadParams supplies the spot id used for the request and for every log message, plus the
 * optional mute flag.
 */
internal class FyberFullscreenAdapter(private val fyberLoadParams: FyberLoadParams) : RewardedAdapter() {

    private lateinit var spot: InneractiveAdSpot
    private lateinit var controller: InneractiveFullscreenUnitController

    override fun isReady(): Boolean {
        XMediatorLogger.debug(Category.fyberCategory) { buildIsReadyMessage(this) }
        // Reads readiness straight from the SDK spot; calling this before onLoad throws, because
        // spot is still unassigned.
        return spot.isReady
    }

    override fun onDestroy() {

        XMediatorLogger.debug(Category.fyberCategory) { buildOnDestroyMessage(this) }

        // The initialization guards let onDestroy run even if onLoad never did; the spot is torn
        // down before its controller.
        if (::spot.isInitialized) spot.destroy()

        if (::controller.isInitialized) {
            // Clearing the reward listener before destroying drops the controller's reference to
            // the inner listener, which holds this adapter.
            controller.rewardedListener = null
            controller.destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.fyberCategory) { buildOnLoadMessage(this) }
        // attachController reads spot, so createSpot must come first, and the controller is
        // attached before the request is sent.
        createSpot()
        attachController()
        requestAd()
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.fyberCategory) { buildOnShowedMessage(this) }
        // A new presentation listener is installed on each show call and replaces any earlier one
        // on the controller.
        controller.eventsListener = FyberPresentListener()
        controller.show(activity)
    }

    private fun requestAd() {
        // The listener is set before requestAd so that no request outcome arrives without a
        // receiver.
        spot.requestListener = FyberLoadListener()
        spot.requestAd(createAdRequest())
    }

    private fun createSpot() {
        // Each load gets a fresh spot from the shared manager and overwrites the spot field.
        spot = InneractiveAdSpotManager.get().createSpot()
    }

    private fun attachController() {
        controller = InneractiveFullscreenUnitController().apply { rewardedListener = FyberRewardListener() }
        spot.addUnitController(controller)
    }

    private fun createAdRequest(): InneractiveAdRequest {
        // The mute flag is applied only when it was configured; with mute_video absent, the
        // request carries just the spot id and the SDK's own default.
        return InneractiveAdRequest(fyberLoadParams.spotId).apply { fyberLoadParams.muteVideo?.let { setMuteVideo(it) } }
    }

    inner class FyberLoadListener : InneractiveAdSpot.RequestListener {
        override fun onInneractiveFailedAdRequest(adSpot: InneractiveAdSpot, error: InneractiveErrorCode) {
            XMediatorLogger.info(Category.fyberCategory) { failedRequestMessage(adSpot, error) }
            // Any request failure becomes RequestFailed carrying only the SDK error enum's name;
            // if loadListener is null, the result is dropped.
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, error.name))
        }

        override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.fyberCategory) { successRequestMessage(adSpot) }
            // The SDK's local unique id for the spot is passed on as the load info.
            loadListener?.onLoaded(AdapterLoadInfo(adSpot.localUniqueId))
        }

        private fun successRequestMessage(spot: InneractiveAdSpot): String {
            return "onInneractiveSuccessfulAdRequest: spot ready | requestId ->  " +
                "${spot.requestedSpotId} | localId ->  ${spot.localUniqueId}"
        }

        private fun failedRequestMessage(spot: InneractiveAdSpot, error: InneractiveErrorCode): String {
            return "onInneractiveFailedAdRequest: requestId ->  " +
                "${spot.requestedSpotId} | error ->  ${error.name}/${error.metricable.name}"
        }
    }

    inner class FyberRewardListener : InneractiveFullScreenAdRewardedListener {
        override fun onAdRewarded(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.fyberCategory) { rewardMessage(adSpot) }
            // Fires once for each SDK reward callback; nothing is sent if rewardListener is null.
            rewardListener?.onEarnReward()
        }

        private fun rewardMessage(spot: InneractiveAdSpot): String {
            return "onAdRewarded: requestId ->  ${spot.requestedSpotId} | localId ->  ${spot.localUniqueId}"
        }
    }

    inner class FyberPresentListener : InneractiveFullscreenAdEventsListenerWithImpressionData {
        /**
         * The variant without impression data is ignored, so impressions are reported only once,
         * from the overload below.
         */
        override fun onAdImpression(adSpot: InneractiveAdSpot) = Unit

        override fun onAdImpression(adSpot: InneractiveAdSpot, data: ImpressionData) {
            XMediatorLogger.debug(Category.fyberCategory) { impressionMessage(adSpot, data) }
            // A single SDK impression triggers both onShowed and onNetworkImpression, in that
            // order.
            showListener?.onShowed()
            showListener?.onNetworkImpression()
        }

        override fun onAdClicked(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.fyberCategory) { clickMessage(adSpot) }
            showListener?.onClicked()
        }

        override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot) {
            // Browser and external-app transitions are only logged, with nothing forwarded to the
            // mediator.
            XMediatorLogger.debug(Category.fyberCategory) { closeBrowserMessage(adSpot) }
        }

        override fun onAdWillOpenExternalApp(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.fyberCategory) { openExternalAppMessage(adSpot) }
        }

        override fun onAdEnteredErrorState(
            adSpot: InneractiveAdSpot,
            error: InneractiveUnitController.AdDisplayError
        ) {
            XMediatorLogger.warning(Category.fyberCategory) { errorStateMessage(error) }
            // Every display error maps to ShowFailed with the fixed code -1; the SDK's error
            // details reach only the warning log.
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(-1))
        }

        override fun onAdDismissed(adSpot: InneractiveAdSpot) {
            XMediatorLogger.debug(Category.fyberCategory) { dismissMessage(adSpot) }
            // Dismissal is forwarded as is; the adapter keeps no state about whether the ad was
            // shown.
            showListener?.onDismissed()
        }

        private fun impressionMessage(spot: InneractiveAdSpot, impressionData: ImpressionData): String {
            return "onAdImpression: id ->  ${spot.requestedSpotId} | ImpressionData ->  $impressionData"
        }

        private fun clickMessage(spot: InneractiveAdSpot): String {
            return "onAdClicked: id ->  ${spot.requestedSpotId}"
        }

        private fun closeBrowserMessage(spot: InneractiveAdSpot): String {
            return "onAdWillCloseInternalBrowser: id ->  ${spot.requestedSpotId}"
        }

        private fun openExternalAppMessage(spot: InneractiveAdSpot): String {
            return "onAdWillOpenExternalApp: id ->  ${spot.requestedSpotId}"
        }

        private fun errorStateMessage(error: InneractiveUnitController.AdDisplayError): String {
            // The error's message, localized message and stack trace are joined with slashes in
            // one log line.
            return "onAdEnteredErrorState: error ${error.message}/${error.localizedMessage}/${error.stackTrace}"
        }

        private fun dismissMessage(spot: InneractiveAdSpot): String {
            return "onAdDismissed: id ->  ${spot.requestedSpotId}"
        }
    }

    /**
     * These builders give the message text for the public lifecycle calls, each tagged with the
     * configured spot id.
     */
    private companion object {
        fun buildOnShowedMessage(adapter: FyberFullscreenAdapter) = "call onShowed: spotId -> ${adapter.fyberLoadParams.spotId}"
        fun buildOnLoadMessage(adapter: FyberFullscreenAdapter) = "call onLoad: spotId -> ${adapter.fyberLoadParams.spotId}"
        fun buildOnDestroyMessage(adapter: FyberFullscreenAdapter) = "call onDestroy: spotId -> ${adapter.fyberLoadParams.spotId}"
        fun buildIsReadyMessage(adapter: FyberFullscreenAdapter) = "call isReady: spotId -> ${adapter.fyberLoadParams.spotId}"
    }
}
