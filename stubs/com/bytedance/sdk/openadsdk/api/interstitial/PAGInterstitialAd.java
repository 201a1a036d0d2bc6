// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): an interstitial (see PAGAd). A
// show runs the show callbacks (showed, then dismissed).
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.PAGAd;

public class PAGInterstitialAd extends PAGAd {
    private PAGInterstitialAdInteractionListener listener;

    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        answer(new Answer() {
            @Override public void loaded() { listener.onAdLoaded(new PAGInterstitialAd()); }
            @Override public void failed(int code, String message) { listener.onError(code, message); }
        });
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) { this.listener = listener; }

    public void show(Activity activity) {
        MAIN.post(() -> {
            if (listener == null) return;
            listener.onAdShowed();
            listener.onAdDismissed();
        });
    }
}
