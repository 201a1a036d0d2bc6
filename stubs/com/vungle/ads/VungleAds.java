// Stand-in for Vungle (com.vungle:vungle-ads 7.x, not served): the SDK. Its start answers done (on the main thread);
// the bidding token is one per process; no traffic.
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.UUID;

public class VungleAds {
    private static final String BIDDING_TOKEN = UUID.randomUUID().toString();
    private static boolean initialized;

    public static void init(Context context, String appId, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onSuccess();
        });
    }

    public static boolean isInitialized() { return initialized; }

    public static String getBiddingToken(Context context) { return initialized ? BIDDING_TOKEN : null; }
}
