// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): an interstitial's callbacks.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdInteractionListener {
    void onAdShowed();
    void onAdClicked();
    void onAdDismissed();
}
