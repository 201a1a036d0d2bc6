// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): a rewarded ad (see PAGAd). A
// show runs the show callbacks (showed, reward, then dismissed).
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGAd;

public class PAGRewardedAd extends PAGAd {
    private PAGRewardedAdInteractionListener listener;

    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        answer(new Answer() {
            @Override public void loaded() { listener.onAdLoaded(new PAGRewardedAd()); }
            @Override public void failed(int code, String message) { listener.onError(code, message); }
        });
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) { this.listener = listener; }

    public void show(Activity activity) {
        MAIN.post(() -> {
            if (listener == null) return;
            listener.onAdShowed();
            listener.onUserEarnedReward(new PAGRewardItem(1, "reward"));
            listener.onAdDismissed();
        });
    }
}
