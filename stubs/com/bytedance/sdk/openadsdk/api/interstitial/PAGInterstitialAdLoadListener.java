// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): an interstitial load's answer.
package com.bytedance.sdk.openadsdk.api.interstitial;

public interface PAGInterstitialAdLoadListener {
    void onAdLoaded(PAGInterstitialAd ad);
    void onError(int code, String message);
}
