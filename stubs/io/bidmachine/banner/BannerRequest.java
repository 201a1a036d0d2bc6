// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): a banner request (see AdRequest).
package io.bidmachine.banner;

import io.bidmachine.AdRequest;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

/**
 * Nothing in this stub ever calls onRequestExpired, so a won banner request never expires here,
 * unlike BidMachine, where won requests can expire.
 */
public class BannerRequest extends AdRequest {
    final BannerSize size;
    private final AdRequestListener listener;

    private BannerRequest(BannerSize size, AdRequestListener listener) {
        super("banner");
        this.size = size;
        this.listener = listener;
    }

    @Override protected void onSuccess(AuctionResult result) { if (listener != null) listener.onRequestSuccess(this, result); }
    @Override protected void onFailed(BMError error) { if (listener != null) listener.onRequestFailed(this, error); }

    public interface AdRequestListener {
        void onRequestSuccess(BannerRequest request, AuctionResult auctionResult);
        void onRequestFailed(BannerRequest request, BMError error);
        void onRequestExpired(BannerRequest request);
    }

    public static class Builder {
        private BannerSize size = BannerSize.Size_320x50;
        private AdRequestListener listener;

        public Builder setSize(BannerSize size) { this.size = size; return this; }
        public Builder setListener(AdRequestListener listener) { this.listener = listener; return this; }
        public BannerRequest build() { return new BannerRequest(size, listener); }
    }
}
