// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): a rewarded ad's callbacks.
package com.bytedance.sdk.openadsdk.api.reward;

public interface PAGRewardedAdInteractionListener {
    void onAdShowed();
    void onAdClicked();
    void onAdDismissed();
    void onUserEarnedReward(PAGRewardItem item);
    void onUserEarnedRewardFail(int code, String message);
}
