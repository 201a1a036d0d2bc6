// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): a loaded interstitial ad; a show runs its show callbacks (shown, dismissed) on the main thread; it
// shows once.
package com.unity3d.ironsourceads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.AdInfo;

public class InterstitialAd {
    private final AdInfo adInfo;
    private InterstitialAdListener listener;
    private boolean readyToShow = true;

    InterstitialAd(String instanceId) { adInfo = new AdInfo(instanceId); }

    public AdInfo getAdInfo() { return adInfo; }

    public boolean isReadyToShow() { return readyToShow; }

    public InterstitialAdListener getListener() { return listener; }

    public void setListener(InterstitialAdListener listener) { this.listener = listener; }

    public void show(Activity activity) {
        boolean ready = readyToShow;
        readyToShow = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (!ready) {
                listener.onInterstitialAdFailedToShow(this, new IronSourceError(509, "Show Fail - No ads to show"));
                return;
            }
            listener.onInterstitialAdShown(this);
            listener.onInterstitialAdDismissed(this);
        });
    }
}
