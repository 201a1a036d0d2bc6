// Stand-in for the ironSource SDK (com.ironsource.sdk:mediationsdk, not served): the callback of a
// publisher's logger.
package com.ironsource.mediationsdk.logger;

public interface LogListener {
    void onLog(IronSourceLogger.IronSourceTag tag, String message, int logLevel);
}
