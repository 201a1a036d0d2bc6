// Stand-in for the Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): an
// interstitial. A load answers loaded; a show runs the show callbacks (displayed, impression, dismissed), all on the
// main thread; no traffic.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * loadAd posts a load that marks the ad loaded unless destroyed; show works once per load, else
 * returns false, then posts displayed, impression and dismissed in that order.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }
    public boolean isAdLoaded() { return loaded; }
    public boolean isAdInvalidated() { return destroyed; }

    public InterstitialLoadAdConfig buildLoadAdConfig() { return new InterstitialLoadAdConfig(); }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public boolean show() {
        if (!loaded || destroyed) return false;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onInterstitialDisplayed(this);
            listener.onLoggingImpression(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /** The load's configuration, built in place. */
    public static class InterstitialLoadAdConfig {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfig withAdListener(InterstitialAdListener listener) { this.listener = listener; return this; }
        public InterstitialLoadAdConfig withBid(String bidPayload) { return this; }
        public InterstitialLoadAdConfig build() { return this; }
    }
}
