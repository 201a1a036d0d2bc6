// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): a banner view. A load answers
// loaded (on the main thread) and shows a plain placeholder of the banner's size, then displayed; no traffic.
package com.ogury.ed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

public class OguryBannerAdView extends FrameLayout {
    private String adUnit;
    private OguryBannerAdSize adSize = OguryBannerAdSize.SMALL_BANNER_320x50;
    private OguryBannerAdListener listener;
    private boolean destroyed;

    public OguryBannerAdView(Context context) {
        super(context);
    }

    public void setAdUnit(String adUnit) { this.adUnit = adUnit; }
    public void setAdSize(OguryBannerAdSize adSize) { this.adSize = adSize; }
    public void setListener(OguryBannerAdListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            removeAllViews();
            float dp = getResources().getDisplayMetrics().density;
            addView(AdView.placeholder(getContext(), "Ad: " + adUnit),
                    new LayoutParams((int) (adSize.width * dp), (int) (adSize.height * dp), Gravity.CENTER));
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdDisplayed();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
