// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): banner sizes in dp.
package io.bidmachine.banner;

public enum BannerSize {
    Size_320x50(320, 50), Size_300x250(300, 250), Size_728x90(728, 90);

    final int width, height;

    BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
