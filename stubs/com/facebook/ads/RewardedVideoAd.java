// Stand-in for the Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): a rewarded
// video. A load answers loaded; a show runs the show callbacks (impression, completed, closed), all on the
// main thread; no traffic.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }
    public boolean isAdLoaded() { return loaded; }
    public boolean isAdInvalidated() { return destroyed; }

    public RewardedVideoLoadAdConfig buildLoadAdConfig() { return new RewardedVideoLoadAdConfig(); }

    public void loadAd(RewardedVideoLoadAdConfig config) {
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
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /** The load's configuration, built in place. */
    public static class RewardedVideoLoadAdConfig {
        private RewardedVideoAdListener listener;

        public RewardedVideoLoadAdConfig withAdListener(RewardedVideoAdListener listener) { this.listener = listener; return this; }
        public RewardedVideoLoadAdConfig withBid(String bidPayload) { return this; }
        public RewardedVideoLoadAdConfig build() { return this; }
    }
}
