// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served): a banner view. A load answers loaded
// (on the main thread) and shows a plain placeholder, then displayed; no traffic.
package com.applovin.mediation.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.AdView;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, AppLovinSdk sdk, Context context) {
        this(adUnitId, context);
    }

    /**
     * Placement and extra parameters are dropped here, unlike MAX, which sends them with each
     * banner request.
     */
    public void setPlacement(String placement) {}
    public void setExtraParameter(String key, String value) {}
    public void setLocalExtraParameter(String key, Object value) {}
    public void destroy() { removeAllViews(); }

    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            addView(AdView.placeholder(getContext(), "Ad: " + adUnitId),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) {
                MaxAd ad = new MaxAd(adUnitId);
                listener.onAdLoaded(ad);
                listener.onAdDisplayed(ad);
            }
        });
    }
}
