// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): banner sizes in dp.
package com.ogury.ed;

public enum OguryBannerAdSize {
    SMALL_BANNER_320x50(320, 50), MPU_300x250(300, 250);

    final int width, height;

    OguryBannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
