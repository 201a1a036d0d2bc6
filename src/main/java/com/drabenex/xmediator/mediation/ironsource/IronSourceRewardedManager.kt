/*
 * Routes IronSource demand-only rewarded video callbacks to per-instance adapter listeners. Each
 * SDK callback uses getListener to find the listener for its instanceId and forwards the same
 * arguments to the method of the same name. When no listener is found, the safe call makes the
 * callback do nothing.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * As an object, it is one listener for every rewarded instance, and the instanceId argument is
 * what tells their callbacks apart.
 */
internal object IronSourceRewardedManager : IronSourceManager<RewardedAdapterListener>(),
    ISDemandOnlyRewardedVideoListener {

    override fun onRewardedVideoAdClicked(instanceId: String) {
        getListener(instanceId)?.onRewardedVideoAdClicked(instanceId)
    }

    override fun onRewardedVideoAdClosed(instanceId: String) {
        getListener(instanceId)?.onRewardedVideoAdClosed(instanceId)
    }

    override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {
        getListener(instanceId)?.onRewardedVideoAdLoadFailed(instanceId, error)
    }

    override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
        getListener(instanceId)?.onRewardedVideoAdLoadSuccess(instanceId)
    }

    override fun onRewardedVideoAdOpened(instanceId: String) {
        getListener(instanceId)?.onRewardedVideoAdOpened(instanceId)
    }

    override fun onRewardedVideoAdRewarded(instanceId: String) {
        getListener(instanceId)?.onRewardedVideoAdRewarded(instanceId)
    }

    override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
        getListener(instanceId)?.onRewardedVideoAdShowFailed(instanceId, error)
    }
}
