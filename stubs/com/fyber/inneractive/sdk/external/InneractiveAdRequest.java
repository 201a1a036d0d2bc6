// Stand-in for the Inneractive / Fyber Marketplace SDK (not served): a request for a spot id.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    final String spotId;
    private boolean muteVideo;

    public InneractiveAdRequest(String spotId) { this.spotId = spotId; }

    public void setMuteVideo(boolean muteVideo) { this.muteVideo = muteVideo; }
}
