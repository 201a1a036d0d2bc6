// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): a loaded ad's details.
package com.unity3d.ironsourceads;

import java.util.UUID;

public class AdInfo {
    private final String instanceId;
    private final String adId = UUID.randomUUID().toString();

    public AdInfo(String instanceId) { this.instanceId = instanceId; }

    public String getAdId() { return adId; }

    @Override
    public String toString() { return "AdInfo(instanceId=" + instanceId + ", adId=" + adId + ")"; }
}
