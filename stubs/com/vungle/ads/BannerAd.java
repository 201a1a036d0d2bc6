// Stand-in for Vungle (com.vungle:vungle-ads 7.x, not served): a banner. Once loaded, its view is a plain
// placeholder of the banner's size that records its impression once on screen; no traffic.
package com.vungle.ads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdView;

public class BannerAd extends BaseAd {
    private final BannerAdSize size;
    private FrameLayout bannerView;

    public BannerAd(Context context, String placementId, BannerAdSize size) {
        super(context, placementId);
        this.size = size;
    }

    public FrameLayout getBannerView() { return bannerView; }

    @Override
    void onLoaded() {
        float dp = context.getResources().getDisplayMetrics().density;
        bannerView = new FrameLayout(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                if (adListener != null) adListener.onAdImpression(BannerAd.this);
            }
        };
        bannerView.addView(AdView.placeholder(context, "Ad: " + getPlacementId()),
                new FrameLayout.LayoutParams((int) (size.width * dp), (int) (size.height * dp), Gravity.CENTER));
    }

    public void finishAd() {
        adListener = null;
        if (bannerView != null) bannerView.removeAllViews();
    }
}
