// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): the start's configuration
// and the privacy settings (GDPR consent, child-directed, do-not-sell), which are kept.
package com.bytedance.sdk.openadsdk.api.init;

/**
 * Static fields shared by the static setters and the builder hold the privacy flags, starting at
 * -1.
 */
public class PAGConfig {
    static int gdprConsent = -1, childDirected = -1, doNotSell = -1;
    final String appId;

    private PAGConfig(String appId) { this.appId = appId; }

    public static void setGDPRConsent(int consent) { gdprConsent = consent; }
    public static void setChildDirected(int childDirected) { PAGConfig.childDirected = childDirected; }
    public static void setDoNotSell(int doNotSell) { PAGConfig.doNotSell = doNotSell; }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) { this.appId = appId; return this; }
        /**
         * The debug and multi-process options are ignored.
         */
        public Builder debugLog(boolean debug) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }
        public Builder setGDPRConsent(int consent) { gdprConsent = consent; return this; }
        public Builder setChildDirected(int childDirected) { PAGConfig.childDirected = childDirected; return this; }
        public Builder setDoNotSell(int doNotSell) { PAGConfig.doNotSell = doNotSell; return this; }
        public PAGConfig build() { return new PAGConfig(appId); }
    }
}
