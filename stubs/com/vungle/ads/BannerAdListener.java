// Stand-in for Vungle (com.vungle:vungle-ads 7.x, not served): a banner's events.
package com.vungle.ads;

public interface BannerAdListener extends BaseAdListener {}
