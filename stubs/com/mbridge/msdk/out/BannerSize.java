// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served): a banner's size (type 2 = 300x250,
// others 320x50, unless a width and height are given).
package com.mbridge.msdk.out;

public class BannerSize {
    final int width;
    final int height;

    public BannerSize(int type, int width, int height) {
        this.width = width > 0 ? width : type == 2 ? 300 : 320;
        this.height = height > 0 ? height : type == 2 ? 250 : 50;
    }
}
