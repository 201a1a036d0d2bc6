// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): a rewarded ad's events.
package com.ogury.ad;

public interface OguryRewardedAdListener {
    void onAdLoaded(OguryRewardedAd ad);
    void onAdImpression(OguryRewardedAd ad);
    void onAdClicked(OguryRewardedAd ad);
    void onAdClosed(OguryRewardedAd ad);
    void onAdError(OguryRewardedAd ad, OguryAdError error);
    void onAdRewarded(OguryRewardedAd ad, OguryReward reward);
}
