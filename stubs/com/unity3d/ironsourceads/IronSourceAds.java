// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): its start, which answers done on the main thread; no traffic.
package com.unity3d.ironsourceads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;

public class IronSourceAds {
    public enum AdFormat { BANNER, INTERSTITIAL, REWARDED }

    public static void init(Context context, InitRequest request, InitListener listener) {
        IronSource.init(context, request.getAppKey());
        new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
    }
}
