// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): an interstitial bid request.
package com.unity3d.ironsourceads.interstitial;

public class InterstitialAdRequest {
    final String instanceId;

    private InterstitialAdRequest(String instanceId) { this.instanceId = instanceId; }

    public static class Builder {
        private final String instanceId;

        public Builder(String instanceId, String adm) { this.instanceId = instanceId; }

        public InterstitialAdRequest build() { return new InterstitialAdRequest(instanceId); }
    }
}
