// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): a bid response parsed from its
// OpenRTB JSON (id, and the first bid's markup).
package org.prebid.mobile.rendering.bidding.data.bid;

import org.json.JSONException;
import org.json.JSONObject;
import org.prebid.mobile.configuration.AdUnitConfiguration;

public class BidResponse {
    private final AdUnitConfiguration configuration;
    private String id, adm;

    public BidResponse(String json, AdUnitConfiguration configuration) {
        this.configuration = configuration;
        try {
            JSONObject response = new JSONObject(json);
            id = response.optString("id");
            adm = response.getJSONArray("seatbid").getJSONObject(0).getJSONArray("bid").getJSONObject(0).optString("adm");
        } catch (JSONException e) {
            adm = null;
        }
    }

    public String getId() { return id; }
    public String getAdm() { return adm; }
    public AdUnitConfiguration getConfiguration() { return configuration; }
}
