// Stand-in for Vungle (com.vungle:vungle-ads 7.x, not served): a banner's size.
package com.vungle.ads;

public enum BannerAdSize {
    BANNER(320, 50), BANNER_LEADERBOARD(728, 90), VUNGLE_MREC(300, 250);

    final int width;
    final int height;

    BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
