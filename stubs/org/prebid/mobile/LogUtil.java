// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): its logger. Its lines go to the
// app's XMediatorLoggerWrapper (this package) when the level set with PrebidMobile.setLogLevel lets them.
package org.prebid.mobile;

public final class LogUtil {
    private static final XMediatorLoggerWrapper logger = new XMediatorLoggerWrapper();

    private LogUtil() {}

    public static void debug(String tag, String message) {
        if (PrebidMobile.logLevel == PrebidMobile.LogLevel.DEBUG) logger.debug(tag, message);
    }

    public static void error(String tag, String message) {
        if (PrebidMobile.logLevel != PrebidMobile.LogLevel.NONE) logger.error(tag, message);
    }
}
