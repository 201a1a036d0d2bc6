// Stand-in for the Inneractive / Fyber Marketplace SDK (com.fyber:marketplace-sdk, not served):
// the start and the privacy settings. initialize answers SUCCESSFULLY on the main thread; no
// traffic.
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InneractiveAdManager {
    private static boolean initialized;
    private static String gdprConsentString;
    private static String usPrivacyString;
    private static boolean coppa;

    public static void initialize(Context context, String appId, OnFyberMarketplaceInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = appId != null && !appId.isEmpty();
            listener.onFyberMarketplaceInitialized(initialized
                ? OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY
                : OnFyberMarketplaceInitializedListener.FyberInitStatus.INVALID_APP_ID);
        });
    }

    public static boolean wasInitialized() { return initialized; }

    /**
     * The privacy values set here are only kept and no request reads them, whereas the Marketplace
     * SDK applies them to its ad requests.
     */
    public static void setGdprConsentString(String value) { gdprConsentString = value; }

    public static void clearGdprConsentData() { gdprConsentString = null; }

    public static void setUSPrivacyString(String value) { usPrivacyString = value; }

    public static void clearUSPrivacyString() { usPrivacyString = null; }

    public static void currentAudienceAppliesToCoppa() { coppa = true; }
}
