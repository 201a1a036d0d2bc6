/*
 * Declares the callbacks one demand-only rewarded ad receives, each keyed by the instance id it
 * concerns: load outcome, open, click, reward, close and show failure. Failures carry the
 * network's IronSourceError.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError

/**
 * One demand-only rewarded adapter's callbacks, which IronSourceRewardedManager hands on for its
 * instance id.
 */
internal interface RewardedAdapterListener {
    fun onRewardedVideoAdClicked(instanceId: String)
    fun onRewardedVideoAdClosed(instanceId: String)
    fun onRewardedVideoAdLoadFailed(instanceId: String, ironSourceError: IronSourceError)
    fun onRewardedVideoAdLoadSuccess(instanceId: String)
    fun onRewardedVideoAdOpened(instanceId: String)
    fun onRewardedVideoAdRewarded(instanceId: String)
    fun onRewardedVideoAdShowFailed(instanceId: String, ironSourceError: IronSourceError)
}
