// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): what interstitial and rewarded
// ads share. Loading a won request answers loaded (on the main thread); a request without an
// auction result fails. A show runs the show callbacks (impression, reward where rewarded,
// closed); no traffic.
package io.bidmachine;

import android.os.Handler;
import android.os.Looper;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public abstract class FullScreenAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdRequest request;
    private boolean loaded, destroyed;

    protected void loadRequest(AdRequest request) {
        this.request = request;
        main.post(() -> {
            if (destroyed) return;
            loaded = request.getAuctionResult() != null;
            if (loaded) onLoaded(); else onLoadFailed(new BMError(BMError.NOT_LOADED, "request has no auction result"));
        });
    }

    public AuctionResult getAuctionResult() { return request == null ? null : request.getAuctionResult(); }

    public boolean canShow() { return loaded && !destroyed; }

    public void show() {
        boolean ready = canShow();
        loaded = false;
        main.post(() -> {
            if (ready) onShown(); else onShowFailed(new BMError(BMError.NOT_LOADED, "no loaded ad"));
        });
    }

    public void destroy() { destroyed = true; }

    protected abstract void onLoaded();
    protected abstract void onLoadFailed(BMError error);
    protected abstract void onShowFailed(BMError error);
    protected abstract void onShown();
}
