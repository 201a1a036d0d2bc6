// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): a rewarded ad's callbacks.
package io.bidmachine.rewarded;

import io.bidmachine.utils.BMError;

public interface RewardedListener {
    void onAdLoaded(RewardedAd ad);
    void onAdLoadFailed(RewardedAd ad, BMError error);
    void onAdImpression(RewardedAd ad);
    void onAdClicked(RewardedAd ad);
    void onAdExpired(RewardedAd ad);
    void onAdShowFailed(RewardedAd ad, BMError error);
    void onAdRewarded(RewardedAd ad);
    void onAdClosed(RewardedAd ad, boolean finished);
}
