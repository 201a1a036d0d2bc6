// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served): an interstitial. A load answers
// loaded; a show runs the show callbacks (displayed, then hidden); no traffic.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxInterstitialAd {
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
        this(adUnitId, activity);
    }

    public void setLocalExtraParameter(String key, Object value) {}
    public void destroy() { ready = false; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    public boolean isReady() { return ready; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId));
        });
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            MaxAd ad = new MaxAd(adUnitId);
            // Displayed and hidden come together with nothing on screen, whereas MAX calls
            // onAdHidden only when the user closes the ad.
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }
}
