// Stand-in for Vungle (com.vungle:vungle-ads 7.x, not served): a rewarded ad's events.
package com.vungle.ads;

public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd baseAd);
}
