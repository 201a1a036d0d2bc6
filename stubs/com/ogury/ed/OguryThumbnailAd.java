// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): a thumbnail ad (a small ad over
// the app). A load answers loaded; a show runs the displayed callback; no traffic.
package com.ogury.ed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OguryThumbnailAd {
    private final String adUnit;
    private OguryThumbnailAdListener listener;
    private boolean loaded;

    public OguryThumbnailAd(Context context, String adUnit) {
        this.adUnit = adUnit;
    }

    public void setListener(OguryThumbnailAdListener listener) { this.listener = listener; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded();
        });
    }

    public void show(Activity activity) {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdDisplayed();
        });
    }
}
