// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): its start (both forms) and privacy settings.
// It starts at once (a listener hears it on the main thread); no traffic.
package com.ogury.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;

public class Ogury {
    private static OguryConfiguration configuration;
    private static String assetKey;
    private static final Map<String, Boolean> privacyData = new HashMap<>();
    private static int childPrivacy;

    public static void start(OguryConfiguration configuration) {
        Ogury.configuration = configuration;
    }

    public static void start(Context context, String assetKey, OguryOnStartListener listener) {
        Ogury.assetKey = assetKey;
        new Handler(Looper.getMainLooper()).post(listener::onStarted);
    }

    public static void setPrivacyData(Context context, String key, boolean value) { privacyData.put(key, value); }

    public static void applyChildPrivacy(int childPrivacy) { Ogury.childPrivacy = childPrivacy; }
}
