// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): an interstitial load's callbacks.
package com.unity3d.ironsourceads.interstitial;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InterstitialAdLoaderListener {
    void onInterstitialAdLoaded(InterstitialAd interstitialAd);

    void onInterstitialAdLoadFailed(IronSourceError error);
}
