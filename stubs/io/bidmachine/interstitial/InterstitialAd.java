// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): an interstitial (see FullScreenAd).
package io.bidmachine.interstitial;

import android.content.Context;

import io.bidmachine.FullScreenAd;
import io.bidmachine.utils.BMError;

public class InterstitialAd extends FullScreenAd {
    private InterstitialListener listener;

    public InterstitialAd(Context context) {}

    public void setListener(InterstitialListener listener) { this.listener = listener; }

    public void load(InterstitialRequest request) { loadRequest(request); }

    @Override protected void onLoaded() { if (listener != null) listener.onAdLoaded(this); }
    @Override protected void onLoadFailed(BMError error) { if (listener != null) listener.onAdLoadFailed(this, error); }
    @Override protected void onShowFailed(BMError error) { if (listener != null) listener.onAdShowFailed(this, error); }

    @Override protected void onShown() {
        if (listener == null) return;
        listener.onAdImpression(this);
        // Closed follows the impression at once here; the real SDK reports it only when the user
        // dismisses the ad.
        listener.onAdClosed(this, true);
    }
}
