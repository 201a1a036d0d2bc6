// Stand-in for Digital Turbine FairBid (not served): the options of a request.
package com.fyber.fairbid.ads;

import java.util.HashMap;
import java.util.Map;

public class RequestOptions {
    private Map<String, String> customParameters = new HashMap<>();

    public RequestOptions setCustomParameters(Map<String, String> customParameters) {
        this.customParameters = customParameters;
        return this;
    }
}
