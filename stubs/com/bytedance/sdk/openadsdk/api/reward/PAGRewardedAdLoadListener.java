// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): a rewarded load's answer.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdLoadListener {
    void onAdLoaded(PAGRewardedAd ad);
    void onError(int code, String message);
}
