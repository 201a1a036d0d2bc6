// Stand-in for Vungle (com.vungle:vungle-ads 7.x, not served): an interstitial's events.
package com.vungle.ads;

public interface InterstitialAdListener extends BaseAdListener {}
