// Stand-in for Digital Turbine FairBid (not served): the impression data of the stand-in's
// placeholder ads (no demand source, no payout), one request id per ad.
package com.fyber.fairbid.ads;

import java.util.UUID;

public class PlaceholderImpressionData implements ImpressionData {
    private final PlacementType placementType;
    private final String requestId = UUID.randomUUID().toString();

    public PlaceholderImpressionData(PlacementType placementType) { this.placementType = placementType; }

    @Override public PriceAccuracy getPriceAccuracy() { return PriceAccuracy.UNDISCLOSED; }
    @Override public double getNetPayout() { return 0.0; }
    @Override public String getCurrency() { return "USD"; }
    @Override public String getDemandSource() { return null; }
    @Override public String getCreativeId() { return null; }
    @Override public String getCampaignId() { return null; }
    @Override public String getAdvertiserDomain() { return null; }
    @Override public String getCountryCode() { return null; }
    @Override public int getImpressionDepth() { return 0; }
    @Override public String getRenderingSdk() { return null; }
    @Override public String getRenderingSdkVersion() { return null; }
    @Override public String getVariantId() { return null; }
    @Override public String getNetworkInstanceId() { return null; }
    @Override public PlacementType getPlacementType() { return placementType; }
    /**
     * Carries only the request id, unlike FairBid, whose JSON lists the impression's fields.
     */
    @Override public String getJsonString() { return "{\"request_id\":\"" + requestId + "\"}"; }
    @Override public String getRequestId() { return requestId; }
    @Override public String toString() { return getJsonString(); }
}
