// Stand-in for the Inneractive / Fyber Marketplace SDK (not served): shows a spot's fullscreen ad.
// A show of a ready spot answers on the main thread: impression, reward (when a rewarded listener
// is set), dismissed; a spot that is not ready enters the error state.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullScreenAdRewardedListener rewardedListener;

    public InneractiveFullScreenAdRewardedListener getRewardedListener() { return rewardedListener; }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) { rewardedListener = listener; }

    public void show(Activity activity) {
        boolean ready = spot != null && spot.isReady();
        if (ready) spot.consume();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!(getEventsListener() instanceof InneractiveFullscreenAdEventsListenerWithImpressionData)) return;
            InneractiveFullscreenAdEventsListenerWithImpressionData listener = (InneractiveFullscreenAdEventsListenerWithImpressionData) getEventsListener();
            if (!ready) {
                listener.onAdEnteredErrorState(spot, new AdDisplayError("the spot has no ad ready"));
                return;
            }
            listener.onAdImpression(spot);
            listener.onAdImpression(spot, impressionData());
            if (rewardedListener != null) rewardedListener.onAdRewarded(spot);
            listener.onAdDismissed(spot);
        });
    }
}
