// Stand-in for Digital Turbine FairBid (not served): the banner sizes (SMART: the width it is
// given, 50 dp high).
package com.fyber.fairbid.ads.banner;

public enum BannerSize { SMART, MREC }
