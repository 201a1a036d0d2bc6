/*
 * Connects the IronSource manual rewarded video SDK to the mediation layer's rewarded callbacks. A
 * caller's load stores a weak reference to its listener, sets APS data from the load params and
 * asks IronSource to load. This handler, installed through registerSdkListener, then receives each
 * SDK event and forwards it to every listener still reachable. SDK events carry no caller key, so
 * one load's outcome reaches all registered listeners, and removeListener is the only path that
 * drops a map entry.
 */
package com.drabenex.xmediator.mediation.levelplay.rewarded

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.LevelPlayToggles
import com.drabenex.xmediator.mediation.levelplay.getLevelPlayCategory
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

internal class LevelPlayManualRewardedHandler : LevelPlayRewarded, LevelPlayRewardedVideoManualListener {

    /**
     * Values are weak references, so the handler never keeps a listener alive; a collected
     * listener yields null from get and is skipped, though its entry stays until removeListener.
     */
    private val listeners = ConcurrentHashMap<String, WeakReference<LevelPlayRewardedListenerCallbacks>>()

    override fun registerSdkListener() {
        // Must run before any load, otherwise SDK events reach no receiver here and load results
        // never arrive at the listeners.
        IronSource.setLevelPlayRewardedVideoManualListener(this)
    }

    override fun load(listener: LevelPlayRewardedListenerCallbacks, loadParams: LevelPlayLoadParams) {
        // A second listener with the same hashCode overwrites the first, which then gets no
        // further events.
        listeners[listener.keyOf()] = WeakReference(listener)
        // Only the APS slot id from the load params is used; loadRewardedVideo itself takes no
        // arguments.
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
        IronSource.loadRewardedVideo()
    }

    override fun removeListener(listener: LevelPlayRewardedListenerCallbacks) {
        listeners.remove(listener.keyOf())
    }

    /**
     * Asks the SDK directly instead of tracking onAdReady, so the answer reflects the shared SDK
     * state rather than any one listener's load.
     */
    override fun isReady(): Boolean = IronSource.isRewardedVideoAvailable()

    override fun onAdReady(adInfo: AdInfo?) {
        XMediatorLogger.info(Category.getLevelPlayCategory()) { "Rewarded onAdReady: $adInfo" }

        // Iterating ConcurrentHashMap values is weakly consistent, so a listener added or removed
        // during dispatch may or may not be called, and no exception is thrown.
        listeners.values.forEach { it.get()?.onAdReady(adInfo) }
    }

    override fun onAdClicked(placement: Placement, adInfo: AdInfo?) {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) { "Rewarded onAdClicked: placement=$placement, adInfo=$adInfo" }

        listeners.values.forEach { it.get()?.onAdClicked(placement, adInfo) }
    }

    override fun onAdClosed(adInfo: AdInfo?) {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) { "Rewarded onAdClosed: $adInfo" }

        listeners.values.forEach { it.get()?.onAdClosed(adInfo) }

        // With fullscreen auto reload on, the next rewarded ad is requested here, without waiting for a
        // caller's load.
        if (LevelPlayToggles.autoReloadFullscreenEnabled) {
            XMediatorLogger.debug(Category.getLevelPlayCategory()) { "Reloading rewarded..." }
            IronSource.loadRewardedVideo()
        }
    }

    override fun onAdLoadFailed(error: IronSourceError?) {
        XMediatorLogger.info(Category.getLevelPlayCategory()) { "Rewarded onAdLoadFailed: $error" }

        listeners.values.forEach { it.get()?.onAdLoadFailed(error) }
    }

    override fun onAdOpened(adInfo: AdInfo?) {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) { "Rewarded onAdOpened: $adInfo" }

        listeners.values.forEach { it.get()?.onAdOpened(adInfo) }
    }

    override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
        XMediatorLogger.info(Category.getLevelPlayCategory()) { "Rewarded onAdRewarded: placement=$placement, adInfo=$adInfo" }

        listeners.values.forEach { it.get()?.onAdRewarded(placement, adInfo) }
    }

    override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
        XMediatorLogger.warning(Category.getLevelPlayCategory()) { "Rewarded onAdShowFailed: adInfo: $adInfo - error: $error" }

        listeners.values.forEach { it.get()?.onAdShowFailed(error, adInfo) }

        // Same auto reload as after a close, so a failed show also starts a fresh request.
        if (LevelPlayToggles.autoReloadFullscreenEnabled) {
            XMediatorLogger.debug(Category.getLevelPlayCategory()) { "Reloading rewarded..." }
            IronSource.loadRewardedVideo()
        }
    }

    override fun onImpression(impressionData: ImpressionData) {
        XMediatorLogger.info(Category.getLevelPlayCategory()) { "Rewarded onAdImpression: impressionData=$impressionData" }

        listeners.values.forEach { it.get()?.onImpression(impressionData) }
    }

    // Listeners are keyed by their identity hash code
    private fun LevelPlayRewardedListenerCallbacks.keyOf(): String = hashCode().toString()
}
