// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): start and privacy settings. The
// start answers done at once; the settings are kept; no traffic.
package io.bidmachine;

import android.content.Context;

public final class BidMachine {
    private static boolean initialized;
    static boolean testMode, loggingEnabled, subjectToGdpr, coppa;
    static String sellerId, consentString, usPrivacyString;
    static TargetingParams targetingParams;

    private BidMachine() {}

    public static void initialize(Context context, String sellerId) {
        BidMachine.sellerId = sellerId;
        initialized = true;
    }

    public static boolean isInitialized() { return initialized; }
    public static void setTestMode(boolean testMode) { BidMachine.testMode = testMode; }
    public static void setLoggingEnabled(boolean enabled) { loggingEnabled = enabled; }
    public static void setTargetingParams(TargetingParams params) { targetingParams = params; }
    public static void setSubjectToGDPR(Boolean subject) { subjectToGdpr = Boolean.TRUE.equals(subject); }
    /**
     * hasConsent is ignored in this stub, whereas BidMachine takes it as the user's GDPR consent.
     */
    public static void setConsentConfig(boolean hasConsent, String consentString) { BidMachine.consentString = consentString; }
    public static void setUSPrivacyString(String usPrivacyString) { BidMachine.usPrivacyString = usPrivacyString; }
    public static void setCoppa(Boolean coppa) { BidMachine.coppa = Boolean.TRUE.equals(coppa); }
}
