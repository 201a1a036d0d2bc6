// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): a rewarded request (see AdRequest).
package io.bidmachine.rewarded;

import io.bidmachine.AdRequest;
import io.bidmachine.models.AuctionResult;
import io.bidmachine.utils.BMError;

/**
 * Nothing in this stub ever calls onRequestExpired, so a won rewarded request never expires here,
 * unlike BidMachine, where won requests can expire.
 */
public class RewardedRequest extends AdRequest {
    final String placementId;
    private final AdRequestListener listener;

    private RewardedRequest(String placementId, AdRequestListener listener) {
        super("video");
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override protected void onSuccess(AuctionResult result) { if (listener != null) listener.onRequestSuccess(this, result); }
    @Override protected void onFailed(BMError error) { if (listener != null) listener.onRequestFailed(this, error); }

    public interface AdRequestListener {
        void onRequestSuccess(RewardedRequest request, AuctionResult auctionResult);
        void onRequestFailed(RewardedRequest request, BMError error);
        void onRequestExpired(RewardedRequest request);
    }

    public static class Builder {
        private String placementId;
        private AdRequestListener listener;

        public Builder setPlacementId(String placementId) { this.placementId = placementId; return this; }
        public Builder setListener(AdRequestListener listener) { this.listener = listener; return this; }
        public RewardedRequest build() { return new RewardedRequest(placementId, listener); }
    }
}
