// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served): a rewarded video loaded from a bid,
// otherwise as MBRewardVideoHandler.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBBidRewardVideoHandler extends MBRewardVideoHandler {
    public MBBidRewardVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void loadFromBid(String bidToken) { load(); }
    public boolean isBidReady() { return isReady(); }
    public void showFromBid() { show(); }
    public void showFromBid(String rewardId) { show(rewardId); }
}
