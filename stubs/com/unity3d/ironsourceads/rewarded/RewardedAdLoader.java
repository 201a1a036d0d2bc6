// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): loads a rewarded bid; it answers loaded on the main thread; no traffic.
package com.unity3d.ironsourceads.rewarded;

import android.os.Handler;
import android.os.Looper;

public class RewardedAdLoader {
    public static void loadAd(RewardedAdRequest request, RewardedAdLoaderListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRewardedAdLoaded(new RewardedAd(request.instanceId)));
    }
}
