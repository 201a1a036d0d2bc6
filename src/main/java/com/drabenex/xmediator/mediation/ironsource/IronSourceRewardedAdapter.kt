/*
 * Connects one ironSource demand-only rewarded video instance to the RewardedAdapter contract, in
 * the same way as the interstitial adapter. onLoad installs IronSourceRewardedManager as the SDK's
 * rewarded listener, claims the instance id for this adapter's Listener, and then starts a markup
 * or plain load. The manager routes SDK callbacks by instance id to Listener, which forwards load,
 * show and reward events to the base class's listeners. onDestroy releases the claim.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.ironSourceCategory
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import java.lang.ref.WeakReference

internal class IronSourceRewardedAdapter(
    private val activityReference: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams,
) : RewardedAdapter() {

    inner class Listener : RewardedAdapterListener {
        override fun onRewardedVideoAdClicked(instanceId: String) {
            showListener?.onClicked()
        }

        override fun onRewardedVideoAdClosed(instanceId: String) {
            showListener?.onDismissed()
        }

        override fun onRewardedVideoAdLoadFailed(instanceId: String, ironSourceError: IronSourceError) {
            XMediatorLogger.info(Category.ironSourceCategory) { "onRewardedVideoAdLoadFailed: ${ironSourceError.errorMessage} - $loadParams" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(ironSourceError.errorCode, reason = ironSourceError.errorMessage)
            )
        }

        override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
            loadListener?.onLoaded()
        }

        override fun onRewardedVideoAdOpened(instanceId: String) {
            showListener?.onShowed()
        }

        /**
         * Only this callback reaches rewardListener; the show listener receives no reward event.
         */
        override fun onRewardedVideoAdRewarded(instanceId: String) {
            rewardListener?.onEarnReward()
        }

        override fun onRewardedVideoAdShowFailed(instanceId: String, ironSourceError: IronSourceError) {
            XMediatorLogger.warning(Category.ironSourceCategory) { "onRewardedVideoAdShowFailed: ${ironSourceError.errorMessage} - $loadParams" }
            showListener?.onFailedToShow(AdapterShowError.ShowFailed(ironSourceError.errorCode))
        }
    }

    /**
     * Kept in a field because IronSourceRewardedManager stores only a weak reference to it.
     */
    private val listener = Listener()

    override fun isReady(): Boolean = IronSource.isISDemandOnlyRewardedVideoAvailable(loadParams.instanceId)

    override fun onDestroy() {
        // Removes the registration only when it still belongs to this listener.
        IronSourceRewardedManager.unregister(loadParams.instanceId, listener)
    }

    override fun onLoad() {
        // Installed on each load, so rewarded callbacks always go to the shared manager.
        IronSource.setISDemandOnlyRewardedVideoListener(IronSourceRewardedManager)
        val activity = activityReference.get()
        // The activity is weakly held and may be gone by load time; in that case MISSING_ACTIVITY
        // is reported without registering, which leaves the instance id free.
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
        } else if (IronSourceRewardedManager.tryRegister(loadParams.instanceId, listener)) {
            if (loadParams.payload != null) {
                IronSource.loadISDemandOnlyRewardedVideoWithAdm(activity, loadParams.instanceId, loadParams.payload)
            } else {
                IronSource.loadISDemandOnlyRewardedVideo(activity, loadParams.instanceId)
            }
        } else {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
        }
    }

    override fun onShowed(activity: Activity) {
        IronSource.showISDemandOnlyRewardedVideo(loadParams.instanceId)
    }
}
