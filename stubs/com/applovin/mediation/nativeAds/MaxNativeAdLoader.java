// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served): the native-ad loader. A load fills
// the given view with a plain placeholder ad and answers loaded (on the main thread); no traffic.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }

    public void loadAd(MaxNativeAdView view) {
        new Handler(Looper.getMainLooper()).post(() -> {
            view.render("Ad", "Placeholder ad of " + adUnitId, "Advertiser", "Open",
                    new ColorDrawable(Color.rgb(255, 193, 7)), new ColorDrawable(Color.rgb(96, 125, 139)));
            if (listener != null) listener.onNativeAdLoaded(view, new MaxAd(adUnitId));
        });
    }
}
