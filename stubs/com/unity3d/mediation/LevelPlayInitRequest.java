// Stand-in for Unity LevelPlay (com.unity3d.mediation in com.ironsource.sdk:mediationsdk, not served): the
// start's request.
package com.unity3d.mediation;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps app key and format list for LevelPlay.init; withUserId drops the user ID, unlike
 * LevelPlay.
 */
public class LevelPlayInitRequest {
    private final String appKey;
    private final List<LevelPlay.AdFormat> legacyAdFormats;

    private LevelPlayInitRequest(String appKey, List<LevelPlay.AdFormat> legacyAdFormats) {
        this.appKey = appKey;
        this.legacyAdFormats = legacyAdFormats;
    }

    public String getAppKey() { return appKey; }

    public List<LevelPlay.AdFormat> getLegacyAdFormats() { return legacyAdFormats; }

    public static class Builder {
        private final String appKey;
        private List<LevelPlay.AdFormat> legacyAdFormats = new ArrayList<>();

        public Builder(String appKey) { this.appKey = appKey; }

        public Builder withLegacyAdFormats(List<LevelPlay.AdFormat> legacyAdFormats) {
            this.legacyAdFormats = legacyAdFormats;
            return this;
        }

        public Builder withUserId(String userId) { return this; }

        public LevelPlayInitRequest build() { return new LevelPlayInitRequest(appKey, legacyAdFormats); }
    }
}
