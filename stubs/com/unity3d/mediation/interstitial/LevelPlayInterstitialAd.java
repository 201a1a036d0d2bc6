// Stand-in for Unity LevelPlay (com.unity3d.mediation in com.ironsource.sdk:mediationsdk, not served): an
// interstitial ad. A load answers loaded, a show of the loaded ad runs the show callbacks (displayed,
// impression, closed), each on the main thread; it shows once; no traffic.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayInterstitialAd {
    private final String adUnitId;
    private LevelPlayInterstitialAdListener listener;
    private LevelPlayAdInfo loaded;

    public LevelPlayInterstitialAd(String adUnitId) { this.adUnitId = adUnitId; }

    public void setListener(LevelPlayInterstitialAdListener listener) { this.listener = listener; }

    public boolean isAdReady() { return loaded != null; }

    public void loadAd() {
        post(() -> {
            loaded = new LevelPlayAdInfo(adUnitId);
            if (listener != null) listener.onAdLoaded(loaded);
        });
    }

    public void showAd(Activity activity, String placementName) {
        LevelPlayAdInfo ad = loaded;
        loaded = null;
        post(() -> {
            if (listener == null) return;
            if (ad == null) {
                listener.onAdDisplayFailed(new LevelPlayAdError(509, "Show Fail - No ads to show"), new LevelPlayAdInfo(adUnitId));
                return;
            }
            listener.onAdDisplayed(ad);
            IronSource.notifyImpression(new ImpressionData("interstitial", ad.getAuctionId(), ad.getAdNetwork(), ad.getRevenue()));
            listener.onAdClosed(ad);
        });
    }

    private static void post(Runnable action) { new Handler(Looper.getMainLooper()).post(action); }
}
