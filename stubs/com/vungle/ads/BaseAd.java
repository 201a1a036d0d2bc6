// Stand-in for Vungle (com.vungle:vungle-ads 7.x, not served): an ad. A load (of a placement or a bid's
// markup) answers loaded on the main thread; no traffic.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseAd {
    final Context context;
    private final String placementId;
    BaseAdListener adListener;
    boolean loaded;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(BaseAdListener adListener) { this.adListener = adListener; }
    public String getPlacementId() { return placementId; }
    public String getCreativeId() { return null; }
    public boolean canPlayAd() { return loaded; }

    public void load(String adMarkup) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            onLoaded();
            if (adListener != null) adListener.onAdLoaded(this);
        });
    }

    void onLoaded() {}
}
