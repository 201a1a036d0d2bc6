// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): an interstitial. A load answers loaded;
// a show runs the show callbacks (impression, closed), all on the main thread; no traffic.
package com.ogury.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class OguryInterstitialAd {
    private OguryInterstitialAdListener listener;
    private boolean loaded;

    public OguryInterstitialAd(Context context, String adUnitId) {}

    public void setListener(OguryInterstitialAdListener listener) { this.listener = listener; }
    public boolean isLoaded() { return loaded; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdImpression(this);
            listener.onAdClosed(this);
        });
    }
}
