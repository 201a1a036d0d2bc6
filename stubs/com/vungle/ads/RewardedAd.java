// Stand-in for Vungle (com.vungle:vungle-ads 7.x, not served): a rewarded ad (see BaseFullscreenAd).
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseFullscreenAd {
    public RewardedAd(Context context, String placementId) {
        super(context, placementId);
    }
}
