// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): a rewarded load's callbacks.
package com.unity3d.ironsourceads.rewarded;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface RewardedAdLoaderListener {
    void onRewardedAdLoaded(RewardedAd rewardedAd);

    void onRewardedAdLoadFailed(IronSourceError error);
}
