// Stand-in for the ironSource SDK (com.ironsource.sdk:mediationsdk, not served): a loaded LevelPlay ad's
// details.
package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Keeps only auction id, network and revenue, unlike the SDK's fuller AdInfo.
 */
public class AdInfo {
    private final String auctionId;
    private final String adNetwork;
    private final Double revenue;

    public AdInfo(String auctionId, String adNetwork, Double revenue) {
        this.auctionId = auctionId;
        this.adNetwork = adNetwork;
        this.revenue = revenue;
    }

    public String getAuctionId() { return auctionId; }

    public String getAdNetwork() { return adNetwork; }

    public Double getRevenue() { return revenue; }

    @Override
    public String toString() { return "AdInfo{auctionId='" + auctionId + "', adNetwork='" + adNetwork + "', revenue=" + revenue + "}"; }
}
