// Stand-in for the ironSource SDK (com.ironsource.sdk:mediationsdk, not served): a logger the SDK's lines go
// to.
package com.ironsource.mediationsdk.logger;

public abstract class IronSourceLogger {
    public enum IronSourceTag { API, ADAPTER_API, CALLBACK, ADAPTER_CALLBACK, NETWORK, INTERNAL, NATIVE, EVENT }

    public abstract void log(IronSourceTag tag, String message, int logLevel);
}
