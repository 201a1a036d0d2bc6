// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): a banner size in dp.
package com.bytedance.sdk.openadsdk.api.banner;

public class PAGBannerSize {
    final int width, height;

    public PAGBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
