// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): a rewarded bid request.
package com.unity3d.ironsourceads.rewarded;

public class RewardedAdRequest {
    final String instanceId;

    private RewardedAdRequest(String instanceId) { this.instanceId = instanceId; }

    public static class Builder {
        private final String instanceId;

        public Builder(String instanceId, String adm) { this.instanceId = instanceId; }

        public RewardedAdRequest build() { return new RewardedAdRequest(instanceId); }
    }
}
