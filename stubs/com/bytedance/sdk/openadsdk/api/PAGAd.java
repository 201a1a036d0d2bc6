// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): what its ads share. A load
// answers (on the main thread) with an ad once the SDK has started, else with error 10000;
// no traffic.
package com.bytedance.sdk.openadsdk.api;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import java.util.HashMap;
import java.util.Map;

public abstract class PAGAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Map<String, Object> mediaExtraInfo = new HashMap<>();

    public Map<String, Object> getMediaExtraInfo() { return mediaExtraInfo; }

    /** Client bidding: the ad won its auction at this price. */
    public void win(Double price) {}

    protected interface Answer {
        void loaded();
        void failed(int code, String message);
    }

    protected static void answer(Answer answer) {
        MAIN.post(() -> {
            if (PAGSdk.isInitSuccess()) answer.loaded(); else answer.failed(10000, "sdk not initialized");
        });
    }
}
