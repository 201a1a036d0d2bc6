// Stand-in for Unity LevelPlay (com.unity3d.mediation in com.ironsource.sdk:mediationsdk, not served): a
// loaded ad's details.
package com.unity3d.mediation;

import java.util.UUID;

public class LevelPlayAdInfo {
    private final String adUnitId;
    private final String auctionId = UUID.randomUUID().toString();

    public LevelPlayAdInfo(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAuctionId() { return auctionId; }

    public String getAdNetwork() { return "ironSource"; }

    public double getRevenue() { return 0.0; }

    @Override
    public String toString() { return "LevelPlayAdInfo(adUnitId=" + adUnitId + ", auctionId=" + auctionId + ", adNetwork=ironSource)"; }
}
