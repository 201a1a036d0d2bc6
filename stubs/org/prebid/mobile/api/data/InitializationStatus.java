// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): how the start ended.
package org.prebid.mobile.api.data;

public enum InitializationStatus { SUCCEEDED, SERVER_STATUS_WARNING, FAILED }
