// Stand-in for the ironSource SDK (com.ironsource.sdk:mediationsdk, not served): an impression's details.
package com.ironsource.mediationsdk.impressionData;

/**
 * Keeps four fields only; the SDK's ImpressionData also gives country, instance name and
 * precision.
 */
public class ImpressionData {
    private final String adFormat;
    private final String auctionId;
    private final String adNetwork;
    private final Double revenue;

    public ImpressionData(String adFormat, String auctionId, String adNetwork, Double revenue) {
        this.adFormat = adFormat;
        this.auctionId = auctionId;
        this.adNetwork = adNetwork;
        this.revenue = revenue;
    }

    public String getAdFormat() { return adFormat; }

    public String getAuctionId() { return auctionId; }

    public String getAdNetwork() { return adNetwork; }

    public Double getRevenue() { return revenue; }

    @Override
    public String toString() { return "ImpressionData{adFormat='" + adFormat + "', auctionId='" + auctionId + "', adNetwork='" + adNetwork + "', revenue=" + revenue + "}"; }
}
