// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): a loaded ad's details.
package com.inmobi.ads;

public class AdMetaInfo {
    private final long placementId;

    public AdMetaInfo(long placementId) { this.placementId = placementId; }

    public long getPlacementId() { return placementId; }
}
