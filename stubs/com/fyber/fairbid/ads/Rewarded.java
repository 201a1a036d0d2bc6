// Stand-in for Digital Turbine FairBid (not served): rewarded placements (see FullscreenAds).
package com.fyber.fairbid.ads;

import android.app.Activity;

import com.fyber.fairbid.ads.rewarded.RewardedListener;

public class Rewarded {
    private static final FullscreenAds ads = new FullscreenAds(PlacementType.REWARDED);

    public static void setRewardedListener(RewardedListener listener) { ads.listener = listener; }

    public static void request(String placementId) { ads.request(placementId); }

    public static void request(String placementId, RequestOptions options) { ads.request(placementId); }

    public static boolean isAvailable(String placementId) { return ads.isAvailable(placementId); }

    public static ImpressionData getImpressionData(String placementId) { return ads.getImpressionData(placementId); }

    /**
     * Ignores options and activity; FairBid presents the ad in that activity, this stub only runs
     * the callbacks.
     */
    public static void show(String placementId, ShowOptions options, Activity activity) { ads.show(placementId); }
}
