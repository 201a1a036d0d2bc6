/*
 * Bridges the LevelPlay SDK's automatic rewarded-video callbacks to any number of registered
 * listener callbacks. registerSdkListener must run first so the SDK delivers its events to this
 * object. load then stores a listener weakly under its hash-code key and, if an ad has already
 * been announced, tells it at once. Each SDK event is logged and passed on to every listener whose
 * reference is still alive, while lastAdInfo remembers the latest availability for listeners that
 * arrive later.
 */
package com.drabenex.xmediator.mediation.levelplay.rewarded

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.debugCategory
import com.drabenex.xmediator.mediation.levelplay.getLevelPlayCategory
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

@Suppress("ktlint:standard:property-naming")
internal class LevelPlayAutomaticRewardedHandler : LevelPlayRewarded, LevelPlayRewardedVideoListener {

    // Listeners keyed by their hash code; held weakly so registered callbacks can be collected.
    private val listeners = ConcurrentHashMap<String, WeakReference<LevelPlayRewardedListenerCallbacks>>()

    /**
     * Set by onAdAvailable and cleared by onAdUnavailable, so non-null means an ad was announced
     * and not withdrawn since; load reads it to decide whether to replay onAdReady.
     */
    private var lastAdInfo: AdInfo? = null

    /**
     * Two distinct listeners with equal hash codes map to the same key, so the later one replaces
     * the earlier, and removing either removes whichever is stored.
     */
    private fun computeListenerKey(listenerCallbacks: LevelPlayRewardedListenerCallbacks): String = listenerCallbacks.hashCode().toString()

    override fun onAdAvailable(adInfo: AdInfo?) {
        XMediatorLogger.info(Category.getLevelPlayCategory()) {
            "~Rewarded onAdAvailable: $adInfo"
        }

        lastAdInfo = adInfo

        // Entries whose listener was garbage-collected yield null and are skipped, but they stay
        // in the map until removeListener is called with a matching key.
        listeners.values.forEach {
            it.get()?.onAdReady(adInfo = adInfo)
        }
    }

    override fun onAdUnavailable() {
        XMediatorLogger.info(Category.getLevelPlayCategory()) {
            "~Rewarded onAdUnavailable"
        }

        // No listener is notified here; clearing only stops later load calls from replaying a
        // stale onAdReady.
        lastAdInfo = null
    }

    override fun onAdClicked(placement: Placement, adInfo: AdInfo?) {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) {
            "~Rewarded onAdClicked: placement=$placement, adInfo=$adInfo"
        }

        listeners.values.forEach {
            it.get()?.onAdClicked(placement = placement, adInfo = adInfo)
        }
    }

    override fun onImpression(impressionData: ImpressionData) {
        XMediatorLogger.info(Category.getLevelPlayCategory()) {
            "~Rewarded onAdImpression: impressionData=$impressionData"
        }

        listeners.values.forEach {
            it.get()?.onImpression(impressionData)
        }
    }

    override fun onAdClosed(adInfo: AdInfo?) {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) {
            "~Rewarded onAdClosed: $adInfo"
        }

        listeners.values.forEach {
            it.get()?.onAdClosed(adInfo = adInfo)
        }
    }

    override fun onAdShowFailed(ironSourceError: IronSourceError?, adInfo: AdInfo?) {
        XMediatorLogger.warning(Category.getLevelPlayCategory()) {
            "~Rewarded onAdShowFailed: error=$ironSourceError, adInfo=$adInfo"
        }

        listeners.values.forEach {
            it.get()?.onAdShowFailed(error = ironSourceError, adInfo = adInfo)
        }
    }

    override fun onAdOpened(adInfo: AdInfo?) {
        XMediatorLogger.debug(Category.getLevelPlayCategory()) {
            "~Rewarded onAdOpened: $adInfo"
        }

        listeners.values.forEach {
            it.get()?.onAdOpened(adInfo = adInfo)
        }
    }

    override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
        XMediatorLogger.info(Category.getLevelPlayCategory()) {
            "~Rewarded onAdRewarded: placement=$placement, adInfo=$adInfo"
        }

        listeners.values.forEach {
            it.get()?.onAdRewarded(placement = placement, adInfo = adInfo)
        }
    }

    override fun registerSdkListener() {
        XMediatorLogger.info(debugCategory) { "Registering callbacks / Starting automatic rewarded" }
        // Until this runs, no callbacks reach this handler, so lastAdInfo stays null and listeners
        // receive nothing.
        IronSource.setLevelPlayRewardedVideoListener(this)
    }

    override fun load(listener: LevelPlayRewardedListenerCallbacks, loadParams: LevelPlayLoadParams) {
        XMediatorLogger.info(debugCategory) { "Adding listener: ${computeListenerKey(listener)}" }
        // Loading the same listener again overwrites its entry rather than adding a duplicate, so
        // it still gets each event once.
        listeners[computeListenerKey(listener)] = WeakReference(listener)
        XMediatorLogger.debug(debugCategory) { "Listeners map after add: ${listeners.entries.map { it.key }}" }

        // A listener added after onAdAvailable would otherwise never hear of the ad already
        // available, so the stored info is replayed to this listener only.
        if (lastAdInfo != null) {
            XMediatorLogger.info(debugCategory) { "lastLoadInfo available, calling onAdReady with: $lastAdInfo" }
            listener.onAdReady(lastAdInfo)
        } else {
            XMediatorLogger.info(debugCategory) { "lastLoadInfo not available, not calling onAdReady" }
            // Runs only while no ad is announced, passing this load's APS slot id to the APS
            // helper.
            LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
        }
    }

    override fun removeListener(listener: LevelPlayRewardedListenerCallbacks) {
        XMediatorLogger.info(debugCategory) { "Removing listener: ${computeListenerKey(listener)}" }
        listeners.remove(computeListenerKey(listener))
        XMediatorLogger.debug(debugCategory) { "Listeners map after remove: ${listeners.entries.map { it.key }}" }
    }

    override fun isReady(): Boolean {
        // The answer comes straight from the SDK, not from lastAdInfo, so isReady and the replay
        // decision in load can disagree.
        val isLoaded = IronSource.isRewardedVideoAvailable()
        XMediatorLogger.info(debugCategory) { "~Rewarded isReady: $isLoaded" }
        XMediatorLogger.debug(debugCategory) { "~Rewarded isReady: $isLoaded with adLoadInfo: $lastAdInfo" }

        return isLoaded
    }
}
