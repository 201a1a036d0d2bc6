// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): an ad request. Its auction runs
// here, with no traffic: once the SDK has started, a request is won (on the main thread) with one
// placeholder bid; before, it fails.
package io.bidmachine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

import java.util.UUID;

public abstract class AdRequest {
    private final String format;
    private AuctionResult auctionResult;
    private boolean destroyed;

    protected AdRequest(String format) { this.format = format; }

    public AuctionResult getAuctionResult() { return auctionResult; }

    public void destroy() { destroyed = true; }

    public void request(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (!BidMachine.isInitialized()) {
                onFailed(new BMError(BMError.NOT_INITIALIZED, "BidMachine is not initialized"));
                return;
            }
            auctionResult = new AuctionResult(UUID.randomUUID().toString(), format, 1.0);
            onSuccess(auctionResult);
        });
    }

    protected abstract void onSuccess(AuctionResult result);

    protected abstract void onFailed(BMError error);
}
