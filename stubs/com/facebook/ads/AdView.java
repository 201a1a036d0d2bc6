// Stand-in for the Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): a banner view.
// A load answers loaded (on the main thread) and shows a plain 320x50 placeholder, logging its impression once on
// screen; no traffic.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private final String placementId;
    private AdListener listener;

    public AdView(Context context, String placementId, String bidPayload) {
        super(context);
        this.placementId = placementId;
    }

    public String getPlacementId() { return placementId; }

    public AdViewLoadConfig buildLoadAdConfig() { return new AdViewLoadConfig(); }

    public void loadAd(AdViewLoadConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            float dp = getResources().getDisplayMetrics().density;
            addView(com.google.android.gms.ads.AdView.placeholder(getContext(), "Ad: " + placementId),
                    new LayoutParams((int) (320 * dp), (int) (50 * dp), Gravity.CENTER));
            listener.onAdLoaded(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getChildCount() > 0) listener.onLoggingImpression(this);
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }

    /** The load's configuration, built in place. */
    public static class AdViewLoadConfig {
        private AdListener listener;

        public AdViewLoadConfig withAdListener(AdListener listener) { this.listener = listener; return this; }
        public AdViewLoadConfig withBid(String bidPayload) { return this; }
        public AdViewLoadConfig build() { return this; }
    }
}
