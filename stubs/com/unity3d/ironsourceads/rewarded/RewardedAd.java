// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): a loaded rewarded ad; a show runs its show callbacks (shown, reward, dismissed) on the main
// thread; it shows once.
package com.unity3d.ironsourceads.rewarded;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.AdInfo;

public class RewardedAd {
    private final AdInfo adInfo;
    private RewardedAdListener listener;
    private boolean readyToShow = true;

    RewardedAd(String instanceId) { adInfo = new AdInfo(instanceId); }

    public AdInfo getAdInfo() { return adInfo; }

    public boolean isReadyToShow() { return readyToShow; }

    public RewardedAdListener getListener() { return listener; }

    public void setListener(RewardedAdListener listener) { this.listener = listener; }

    public void show(Activity activity) {
        boolean ready = readyToShow;
        readyToShow = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!ready) {
                listener.onRewardedAdFailedToShow(this, new IronSourceError(509, "Show Fail - No ads to show"));
                return;
            }
            listener.onRewardedAdShown(this);
            listener.onUserEarnedReward(this);
            listener.onRewardedAdDismissed(this);
        });
    }
}
