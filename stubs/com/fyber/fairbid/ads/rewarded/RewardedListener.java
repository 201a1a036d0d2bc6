// Stand-in for Digital Turbine FairBid (not served): the rewarded placements' listener; the
// interstitial one's events and the completion.
package com.fyber.fairbid.ads.rewarded;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

public interface RewardedListener extends InterstitialListener {
    void onCompletion(String placementId, boolean userRewarded);
}
