// Stand-in for Unity Ads (com.unity3d.ads:unity-ads, not served): a banner view. A load answers loaded (on the
// main thread) and shows a plain placeholder of the banner's size, then shown; no traffic.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

public class BannerView extends FrameLayout {
    public static class Listener {
        public void onBannerLoaded(BannerView bannerAdView) { }

        public void onBannerShown(BannerView bannerAdView) { }

        public void onBannerClick(BannerView bannerAdView) { }

        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) { }
    }

    private final String placementId;
    private final UnityBannerSize size;
    private Listener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public String getPlacementId() { return placementId; }

    public Listener getListener() { return listener; }

    public void setListener(Listener listener) { this.listener = listener; }

    /**
     * This stub never calls onBannerFailedToLoad or onBannerClick, unlike Unity Ads, where a load
     * can fail, for example with no fill.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            float dp = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(AdView.placeholder(getContext(), "Ad: " + placementId),
                    new LayoutParams((int) (size.getWidth() * dp), (int) (size.getHeight() * dp), Gravity.CENTER));
            if (listener != null) {
                listener.onBannerLoaded(this);
                listener.onBannerShown(this);
            }
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
