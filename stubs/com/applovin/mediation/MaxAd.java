// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served): a loaded ad of an ad unit. The stand-in's
// placeholder ads are AppLovin's own and earn nothing (revenue 0).
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }
    public double getRevenue() { return 0; }
    public String getNetworkName() { return "AppLovin"; }
}
