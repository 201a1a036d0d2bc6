// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): a fullscreen ad's events.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiInterstitial;
import java.util.Map;

public abstract class InterstitialAdEventListener extends AdEventListener<InMobiInterstitial> {
    public void onAdWillDisplay(InMobiInterstitial ad) {}
    public void onAdDisplayed(InMobiInterstitial ad, AdMetaInfo info) {}
    public void onAdDisplayFailed(InMobiInterstitial ad) {}
    public void onAdDismissed(InMobiInterstitial ad) {}
    public void onUserLeftApplication(InMobiInterstitial ad) {}
    public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) {}
}
