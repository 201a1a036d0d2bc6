// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): a rewarded's show callbacks.
package com.unity3d.ironsourceads.rewarded;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface RewardedAdListener {
    void onRewardedAdShown(RewardedAd rewardedAd);

    void onRewardedAdFailedToShow(RewardedAd rewardedAd, IronSourceError error);

    void onRewardedAdClicked(RewardedAd rewardedAd);

    void onUserEarnedReward(RewardedAd rewardedAd);

    void onRewardedAdDismissed(RewardedAd rewardedAd);
}
