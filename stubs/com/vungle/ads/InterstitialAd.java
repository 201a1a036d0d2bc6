// Stand-in for Vungle (com.vungle:vungle-ads 7.x, not served): an interstitial (see BaseFullscreenAd).
package com.vungle.ads;

import android.content.Context;

public class InterstitialAd extends BaseFullscreenAd {
    public InterstitialAd(Context context, String placementId) {
        super(context, placementId);
    }
}
