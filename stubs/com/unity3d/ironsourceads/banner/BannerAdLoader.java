// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): loads a banner bid; it answers loaded on the main thread; no traffic.
package com.unity3d.ironsourceads.banner;

import android.os.Handler;
import android.os.Looper;

public class BannerAdLoader {
    public static void loadAd(BannerAdRequest request, BannerAdLoaderListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onBannerAdLoaded(new BannerAdView(request)));
    }
}
