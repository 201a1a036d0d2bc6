// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): the events of an ad.
package com.ogury.ed;

import com.ogury.core.OguryError;

public interface OguryAdListener {
    void onAdLoaded();
    void onAdDisplayed();
    void onAdClicked();
    void onAdClosed();
    void onAdError(OguryError error);
}
