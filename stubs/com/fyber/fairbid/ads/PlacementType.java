// Stand-in for Digital Turbine FairBid (not served): the ad formats.
package com.fyber.fairbid.ads;

public enum PlacementType { BANNER, INTERSTITIAL, REWARDED }
