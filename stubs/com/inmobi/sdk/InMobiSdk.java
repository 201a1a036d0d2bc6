// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): its start and privacy settings.
// The start answers done (on the main thread) and keeps the consent it is given; no traffic.
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONObject;

public class InMobiSdk {
    public static final String IM_GDPR_CONSENT_AVAILABLE = "gdpr_consent_available";
    public static final String IM_GDPR_CONSENT_GDPR_APPLIES = "gdpr";

    private static JSONObject consent = new JSONObject();
    private static boolean ageRestricted;

    public static void init(Context context, String accountId, JSONObject consentObject, SdkInitializationListener listener) {
        updateGDPRConsent(consentObject);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(null));
    }

    public static void updateGDPRConsent(JSONObject consentObject) { consent = consentObject; }
    public static void setIsAgeRestricted(boolean isAgeRestricted) { ageRestricted = isAgeRestricted; }
}
