// Stand-in for Digital Turbine FairBid (not served): what FairBid tells of an ad it shows.
package com.fyber.fairbid.ads;

public interface ImpressionData {
    enum PriceAccuracy { UNDISCLOSED, PREDICTED, PROGRAMMATIC }

    PriceAccuracy getPriceAccuracy();

    double getNetPayout();

    String getCurrency();

    String getDemandSource();

    String getCreativeId();

    String getCampaignId();

    String getAdvertiserDomain();

    String getCountryCode();

    int getImpressionDepth();

    String getRenderingSdk();

    String getRenderingSdkVersion();

    String getVariantId();

    String getNetworkInstanceId();

    PlacementType getPlacementType();

    String getJsonString();

    /** The request that brought the ad; an ad no request brought has none (empty). */
    default String getRequestId() { return ""; }
}
