// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): an ad unit's formats.
package org.prebid.mobile.api.data;

public enum AdFormat { BANNER, INTERSTITIAL, VAST }
