// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served): an interstitial loaded from a bid,
// otherwise as MBNewInterstitialHandler.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

public class MBBidNewInterstitialHandler extends MBNewInterstitialHandler {
    public MBBidNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void setRewardVideoListener(NewInterstitialWithCodeListener listener) { setInterstitialVideoListener(listener); }
    public void loadFromBid(String bidToken) { load(); }
    public boolean isBidReady() { return isReady(); }
    public void showFromBid() { show(); }
}
