// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): the start's request.
package com.unity3d.ironsourceads;

import java.util.List;

/**
 * Keeps only the app key; format and log-level settings are dropped.
 */
public class InitRequest {
    private final String appKey;

    private InitRequest(String appKey) { this.appKey = appKey; }

    public String getAppKey() { return appKey; }

    public static class Builder {
        private final String appKey;

        public Builder(String appKey) { this.appKey = appKey; }

        public Builder withLegacyAdFormats(List<IronSourceAds.AdFormat> adFormats) { return this; }

        public Builder withLogLevel(LogLevel logLevel) { return this; }

        public InitRequest build() { return new InitRequest(appKey); }
    }
}
