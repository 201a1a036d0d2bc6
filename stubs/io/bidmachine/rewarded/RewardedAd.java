// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): a rewarded ad (see FullScreenAd).
package io.bidmachine.rewarded;

import android.content.Context;

import io.bidmachine.FullScreenAd;
import io.bidmachine.utils.BMError;

public class RewardedAd extends FullScreenAd {
    private RewardedListener listener;

    public RewardedAd(Context context) {}

    public void setListener(RewardedListener listener) { this.listener = listener; }

    public void load(RewardedRequest request) { loadRequest(request); }

    @Override protected void onLoaded() { if (listener != null) listener.onAdLoaded(this); }
    @Override protected void onLoadFailed(BMError error) { if (listener != null) listener.onAdLoadFailed(this, error); }
    @Override protected void onShowFailed(BMError error) { if (listener != null) listener.onAdShowFailed(this, error); }

    @Override protected void onShown() {
        if (listener == null) return;
        listener.onAdImpression(this);
        // Reward and close come at once here; the real SDK sends them as the user watches, then
        // dismisses the ad.
        listener.onAdRewarded(this);
        listener.onAdClosed(this, true);
    }
}
