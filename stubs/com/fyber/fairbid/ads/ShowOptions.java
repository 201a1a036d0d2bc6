// Stand-in for Digital Turbine FairBid (not served): the options of a show.
package com.fyber.fairbid.ads;

import java.util.HashMap;
import java.util.Map;

public class ShowOptions {
    private Map<String, String> customParameters = new HashMap<>();

    public Map<String, String> getCustomParameters() { return customParameters; }

    public void setCustomParameters(Map<String, String> customParameters) { this.customParameters = customParameters; }
}
