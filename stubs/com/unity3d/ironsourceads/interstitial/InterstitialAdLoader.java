// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): loads an interstitial bid; it answers loaded on the main thread; no traffic.
package com.unity3d.ironsourceads.interstitial;

import android.os.Handler;
import android.os.Looper;

public class InterstitialAdLoader {
    public static void loadAd(InterstitialAdRequest request, InterstitialAdLoaderListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialAdLoaded(new InterstitialAd(request.instanceId)));
    }
}
