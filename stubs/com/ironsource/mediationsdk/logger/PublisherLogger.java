// Stand-in for the ironSource SDK (com.ironsource.sdk:mediationsdk, not served): a logger handing each line
// at or above its level to the publisher's listener.
package com.ironsource.mediationsdk.logger;

public class PublisherLogger extends IronSourceLogger {
    private final LogListener listener;
    private final int debugLevel;

    public PublisherLogger(LogListener listener, int debugLevel) {
        this.listener = listener;
        this.debugLevel = debugLevel;
    }

    @Override
    public void log(IronSourceTag tag, String message, int logLevel) {
        if (listener != null && logLevel >= debugLevel) listener.onLog(tag, message, logLevel);
    }
}
