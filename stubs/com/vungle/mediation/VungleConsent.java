// Stand-in for Vungle (com.vungle:publisher-sdk-android 6.x, not served): the consent the app passes on (its
// mediation adapter's helper).
package com.vungle.mediation;

import com.vungle.warren.Vungle;

public class VungleConsent {
    private static Vungle.Consent consent;
    private static String messageVersion = "1.0.0";

    public static void updateConsentStatus(Vungle.Consent consentStatus, String consentMessageVersion) {
        consent = consentStatus;
        messageVersion = consentMessageVersion;
    }

    public static String getCurrentVungleConsentMessageVersion() {
        return messageVersion;
    }
}
