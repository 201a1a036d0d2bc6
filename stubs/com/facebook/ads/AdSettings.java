// Stand-in for the Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): its settings.
package com.facebook.ads;

public class AdSettings {
    private static boolean testMode;

    public static void setTestMode(boolean testMode) { AdSettings.testMode = testMode; }
}
