// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): a banner's callbacks.
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdInteractionListener {
    void onAdShowed();
    void onAdClicked();
    void onAdDismissed();
}
