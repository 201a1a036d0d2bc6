// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): a banner's events.
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiBanner;
import java.util.Map;

public abstract class BannerAdEventListener extends AdEventListener<InMobiBanner> {
    public void onAdDisplayed(InMobiBanner ad) {}
    public void onAdDismissed(InMobiBanner ad) {}
    public void onUserLeftApplication(InMobiBanner ad) {}
    public void onRewardsUnlocked(InMobiBanner ad, Map<Object, Object> rewards) {}
}
