// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): the start's answer.
package org.prebid.mobile.rendering.listeners;

import org.prebid.mobile.api.data.InitializationStatus;

public interface SdkInitializationListener {
    void onInitializationComplete(InitializationStatus status);
}
