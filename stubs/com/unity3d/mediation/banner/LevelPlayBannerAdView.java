// Stand-in for Unity LevelPlay (com.unity3d.mediation in com.ironsource.sdk:mediationsdk, not served): a
// banner view. A load answers loaded (on the main thread) and shows a plain placeholder of its size, then
// displayed and its impression; no traffic.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;

/**
 * Each loadAd replaces the placeholder and, with a listener set, reports loaded, displayed and an
 * impression; placement name and auto-refresh calls are ignored, so unlike LevelPlay the banner
 * never refreshes itself.
 */
public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private LevelPlayAdSize adSize = LevelPlayAdSize.BANNER;
    private LevelPlayBannerAdViewListener listener;

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) { this.listener = listener; }

    public void setAdSize(LevelPlayAdSize adSize) { this.adSize = adSize; }

    public void setPlacementName(String placementName) { }

    public void resumeAutoRefresh() { }

    public void pauseAutoRefresh() { }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            float dp = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(AdView.placeholder(getContext(), "Ad: " + adUnitId),
                    new LayoutParams((int) (adSize.getWidth() * dp), (int) (adSize.getHeight() * dp), Gravity.CENTER));
            if (listener == null) return;
            LevelPlayAdInfo adInfo = new LevelPlayAdInfo(adUnitId);
            listener.onAdLoaded(adInfo);
            listener.onAdDisplayed(adInfo);
            IronSource.notifyImpression(new ImpressionData("banner", adInfo.getAuctionId(), adInfo.getAdNetwork(), adInfo.getRevenue()));
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
