// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): its settings.
package org.prebid.mobile;

public class PrebidMobile {
    public static boolean isCoppaEnabled = false;
    public static VastMediaSelectionStrategy vastMediaSelectionStrategy = VastMediaSelectionStrategy.LOW_QUALITY;
    /** How long a banner creative may take to render, in ms. */
    public static long creativeFactoryTimeout = 6_000;
    static LogLevel logLevel = LogLevel.NONE;

    public static void setLogLevel(LogLevel level) { logLevel = level; }

    public enum LogLevel { DEBUG, WARN, ERROR, NONE }

    public enum VastMediaSelectionStrategy { LOW_QUALITY, MEDIUM_QUALITY, HIGH_QUALITY, HIGH_LIMITED_QUALITY }
}
