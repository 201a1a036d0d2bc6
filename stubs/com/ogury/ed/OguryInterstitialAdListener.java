// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): the events of a interstitial ad.
package com.ogury.ed;

public interface OguryInterstitialAdListener extends OguryAdListener {
}
