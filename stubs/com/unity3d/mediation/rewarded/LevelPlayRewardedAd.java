// Stand-in for Unity LevelPlay (com.unity3d.mediation in com.ironsource.sdk:mediationsdk, not served): a
// rewarded ad. A load answers loaded, a show of the loaded ad runs the show callbacks (displayed, impression,
// reward, closed), each on the main thread; it shows once; no traffic.
package com.unity3d.mediation.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayRewardedAd {
    private final String adUnitId;
    private LevelPlayRewardedAdListener listener;
    private LevelPlayAdInfo loaded;

    public LevelPlayRewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    public void setListener(LevelPlayRewardedAdListener listener) { this.listener = listener; }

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
            IronSource.notifyImpression(new ImpressionData("rewarded_video", ad.getAuctionId(), ad.getAdNetwork(), ad.getRevenue()));
            listener.onAdRewarded(new LevelPlayReward("reward", 1), ad);
            listener.onAdClosed(ad);
        });
    }

    private static void post(Runnable action) { new Handler(Looper.getMainLooper()).post(action); }
}
