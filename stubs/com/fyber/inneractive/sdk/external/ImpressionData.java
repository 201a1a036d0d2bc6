// Stand-in for the Inneractive / Fyber Marketplace SDK (not served): what the SDK tells of a
// shown ad (the stand-in's placeholder: its spot's ids).
package com.fyber.inneractive.sdk.external;

public class ImpressionData {
    private final String spotId;
    private final String impressionId;

    ImpressionData(String spotId, String impressionId) {
        this.spotId = spotId;
        this.impressionId = impressionId;
    }

    @Override
    public String toString() { return "ImpressionData{spotId=" + spotId + ", impressionId=" + impressionId + "}"; }
}
