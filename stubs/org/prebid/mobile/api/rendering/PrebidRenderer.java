// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): its own renderer plugin.
package org.prebid.mobile.api.rendering;

public class PrebidRenderer {}
