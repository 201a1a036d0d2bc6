// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served): a rewarded ad. A load answers loaded; a
// show runs the show callbacks (displayed, reward, hidden); no traffic.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

public class MaxRewardedAd {
    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) { this.listener = listener; }
    public void setLocalExtraParameter(String key, Object value) {}
    public boolean isReady() { return ready; }
    public void destroy() { ready = false; }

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
            listener.onAdDisplayed(ad);
            // The reward's label and amount are fixed here, and hidden follows at once, whereas in
            // MAX they come from the ad unit's settings and onAdHidden waits for the user to close
            // the ad.
            listener.onUserRewarded(ad, new MaxReward() {
                public String getLabel() { return "reward"; }
                public int getAmount() { return 1; }
            });
            listener.onAdHidden(ad);
        });
    }
}
