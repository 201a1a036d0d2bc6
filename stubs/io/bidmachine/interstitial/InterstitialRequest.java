// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): an interstitial request (see AdRequest).
package io.bidmachine.interstitial;

import io.bidmachine.AdContentType;
import io.bidmachine.AdRequest;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

public class InterstitialRequest extends AdRequest {
    private final AdRequestListener listener;

    private InterstitialRequest(AdContentType contentType, AdRequestListener listener) {
        // All passes the same "banner" as Static here, though in the real SDK All allows static
        // and video creatives alike.
        super(contentType == AdContentType.Video ? "video" : "banner");
        this.listener = listener;
    }

    @Override protected void onSuccess(AuctionResult result) { if (listener != null) listener.onRequestSuccess(this, result); }
    @Override protected void onFailed(BMError error) { if (listener != null) listener.onRequestFailed(this, error); }

    public interface AdRequestListener {
        void onRequestSuccess(InterstitialRequest request, AuctionResult auctionResult);
        void onRequestFailed(InterstitialRequest request, BMError error);
        void onRequestExpired(InterstitialRequest request);
    }

    public static class Builder {
        private AdContentType contentType = AdContentType.All;
        private AdRequestListener listener;

        public Builder setAdContentType(AdContentType contentType) { this.contentType = contentType; return this; }
        public Builder setListener(AdRequestListener listener) { this.listener = listener; return this; }
        public InterstitialRequest build() { return new InterstitialRequest(contentType, listener); }
    }
}
