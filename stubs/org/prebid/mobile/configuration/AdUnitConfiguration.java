// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): an ad unit's configuration.
package org.prebid.mobile.configuration;

import java.util.EnumSet;

import org.prebid.mobile.api.data.AdFormat;

public class AdUnitConfiguration {
    private boolean rewarded;
    private final EnumSet<AdFormat> adFormats = EnumSet.noneOf(AdFormat.class);

    public boolean isRewarded() { return rewarded; }
    public void setRewarded(boolean rewarded) { this.rewarded = rewarded; }
    public void addAdFormat(AdFormat format) { adFormats.add(format); }
}
