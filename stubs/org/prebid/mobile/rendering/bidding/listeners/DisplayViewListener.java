// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): a banner view's callbacks.
package org.prebid.mobile.rendering.bidding.listeners;

import org.prebid.mobile.api.exceptions.AdException;

public interface DisplayViewListener {
    void onAdLoaded();
    void onAdDisplayed();
    void onAdFailed(AdException exception);
    void onAdClicked();
    void onAdClosed();
}
