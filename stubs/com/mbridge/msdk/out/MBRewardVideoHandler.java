// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served): a rewarded video. A load answers
// loaded; a show runs the show callbacks (shown, video complete, closed with a complete view), all on the main
// thread; no traffic.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoWithCodeListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoWithCodeListener listener) { this.listener = listener; }

    public String getCreativeIdWithUnitId() { return null; }
    public String getRequestId() { return null; }
    public boolean isReady() { return ready; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener == null) return;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    public void show(String rewardId) { show(); }

    public void show() {
        if (!ready) return;
        ready = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
