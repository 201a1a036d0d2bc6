// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): targeting parameters.
package io.bidmachine;

public class TargetingParams {
    private String storeUrl;

    public String getStoreUrl() { return storeUrl; }
    public void setStoreUrl(String storeUrl) { this.storeUrl = storeUrl; }
}
