/*
 * Connects the mediation core's rewarded adapter contract to IronSource rewarded video, using the
 * shared LevelPlayRewardedHandler singleton to load. onLoad passes this adapter's Listener and
 * load params to the handler. SDK events then come back through that Listener, which forwards them
 * to the loadListener, showListener and rewardListener the base class currently holds. Showing
 * calls IronSource directly, after setting APS network data for the slot. onDestroy passes the
 * same Listener to removeListener.
 */
package com.drabenex.xmediator.mediation.levelplay.rewarded

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.adapters.ShowableFromAdSpace
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.LevelPlayLoadParams
import com.drabenex.xmediator.mediation.levelplay.debugCategory
import com.drabenex.xmediator.mediation.levelplay.aps.LevelPlayMediationAPS
import com.drabenex.xmediator.mediation.levelplay.ecpm
import com.drabenex.xmediator.mediation.levelplay.toAdapterImpressionInfo
import com.drabenex.xmediator.mediation.levelplay.toAdapterLoadError
import com.drabenex.xmediator.mediation.levelplay.toExtrasMap
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement

internal class LevelPlayRewardedAdapter(private val loadParams: LevelPlayLoadParams) : RewardedAdapter(), ShowableFromAdSpace {

    /**
     * This one Listener is passed to load and removeListener. Events then reach this adapter's
     * current load, show and reward listeners.
     */
    private val listener = Listener()

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(debugCategory) { "Called RewardedAdapter#onShowed(activity)" }
        // Both show overloads set the APS network data for this adapter's slot just before asking
        // IronSource to show, so the order is the same whichever entry point the core calls.
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
        IronSource.showRewardedVideo(activity)
    }

    override fun onShowed(activity: Activity, adSpace: String) {
        XMediatorLogger.debug(debugCategory) { "Called RewardedAdapter#onShowed(activity, $adSpace)" }
        LevelPlayMediationAPS.setLevelPlayAPSNetworkDataFor(loadParams.apsSlotId)
        // The adSpace string is passed to IronSource as the placement name for this show.
        IronSource.showRewardedVideo(activity, adSpace)
    }

    override fun isReady(): Boolean {
        XMediatorLogger.debug(debugCategory) { "Called RewardedAdapter#isReady" }
        // Readiness is not tracked per adapter; it comes from whichever delegate the shared
        // handler currently holds, which is the disabled one until configure replaces it.
        return LevelPlayRewardedHandler.isReady()
    }

    override fun onDestroy() {
        XMediatorLogger.debug(debugCategory) { "Called RewardedAdapter#onDestroy" }
        // The Listener instance given here is the same one given to load, so the handler receives
        // the object it was given at load time.
        LevelPlayRewardedHandler.removeListener(listener)
    }

    override fun onLoad() {
        XMediatorLogger.debug(debugCategory) { "Called RewardedAdapter#onLoad" }
        LevelPlayRewardedHandler.load(listener, loadParams)
    }

    /**
     * Every callback uses a safe call, so an event that arrives while the matching base-class
     * listener is null is dropped without error.
     */
    private inner class Listener : LevelPlayRewardedListenerCallbacks {
        override fun onImpression(impressionData: ImpressionData) {
            showListener?.onNetworkImpression(impressionData.toAdapterImpressionInfo())
        }

        override fun onAdClicked(placement: Placement, adInfo: AdInfo?) {
            showListener?.onClicked()
        }

        override fun onAdClosed(adInfo: AdInfo?) {
            showListener?.onDismissed()
        }

        override fun onAdLoadFailed(error: IronSourceError?) {
            loadListener?.onFailedToLoad(error.toAdapterLoadError())
        }

        override fun onAdOpened(adInfo: AdInfo?) {
            showListener?.onShowed()
        }

        override fun onAdReady(adInfo: AdInfo?) {
            // The eCPM is read from adInfo and turned into the extras map; when adInfo is null the
            // chain yields null before toExtrasMap, and subNetwork below is null as well.
            val map = adInfo?.ecpm.toExtrasMap()
            loadListener?.onLoaded(
                AdapterLoadInfo(
                    subNetwork = adInfo?.adNetwork,
                    extras = map
                )
            )
        }

        /**
         * Rewards go to rewardListener rather than showListener, and the placement and adInfo are
         * not used.
         */
        override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
            rewardListener?.onEarnReward()
        }

        override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
            // A null error still produces a ShowFailed, with both adapterCode and errorName set to
            // null.
            showListener?.onFailedToShow(
                AdapterShowError.ShowFailed(
                    adapterCode = error?.errorCode,
                    errorName = error?.errorMessage
                )
            )
        }
    }
}
