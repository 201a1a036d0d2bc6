// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): the events of a banner ad.
package com.ogury.ed;

public interface OguryBannerAdListener extends OguryAdListener {
}
