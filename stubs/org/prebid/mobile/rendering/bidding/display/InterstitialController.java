// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): renders a bid's markup full
// screen. A load answers ready (on the main thread), or fails for a bid without markup; a show
// runs the show callbacks (displayed, then closed); no traffic.
package org.prebid.mobile.rendering.bidding.display;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.prebid.mobile.LogUtil;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener;

public class InterstitialController {
    private final Handler main = new Handler(Looper.getMainLooper());
    private InterstitialControllerListener listener;
    private boolean ready;

    public InterstitialController(Context context, InterstitialControllerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdUnitConfiguration configuration, BidResponse response) {
        main.post(() -> {
            if (listener == null) return;
            if (response == null || response.getAdm() == null || response.getAdm().trim().isEmpty()) {
                LogUtil.error("InterstitialController", "no markup to render");
                listener.onInterstitialFailedToLoad(new AdException(AdException.INTERNAL_ERROR, "Invalid ad response: no markup"));
                return;
            }
            ready = true;
            listener.onInterstitialReadyForDisplay();
        });
    }

    /** Loads the response cached under its id (see BidResponseCache). */
    public void loadAd(String responseId, boolean isRewarded) {
        BidResponse response = BidResponseCache.getInstance().popBidResponse(responseId);
        loadAd(response == null ? null : response.getConfiguration(), response);
    }

    public void show() {
        if (!ready) return;
        ready = false;
        main.post(() -> {
            if (listener == null) return;
            listener.onInterstitialDisplayed();
            listener.onInterstitialClosed();
        });
    }

    public void destroy() { listener = null; }
}
