// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served): a loaded ad of an ad unit.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
