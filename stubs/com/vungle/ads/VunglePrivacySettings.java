// Stand-in for Vungle (com.vungle:vungle-ads 7.x, not served): the privacy settings, kept as given.
package com.vungle.ads;

public class VunglePrivacySettings {
    private static Boolean ccpaOptIn;
    private static Boolean coppa;
    private static Boolean gdprOptIn;

    public static void setCCPAStatus(boolean optIn) { ccpaOptIn = optIn; }
    public static void setCOPPAStatus(boolean isUserCoppa) { coppa = isUserCoppa; }
    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) { gdprOptIn = optIn; }
}
