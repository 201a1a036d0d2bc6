// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): an interstitial controller's callbacks.
package org.prebid.mobile.rendering.bidding.interfaces;

import org.prebid.mobile.api.exceptions.AdException;

public interface InterstitialControllerListener {
    void onInterstitialReadyForDisplay();
    void onInterstitialClicked();
    void onInterstitialFailedToLoad(AdException exception);
    void onInterstitialDisplayed();
    void onInterstitialClosed();
}
