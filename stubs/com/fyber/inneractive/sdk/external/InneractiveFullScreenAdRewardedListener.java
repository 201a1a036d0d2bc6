// Stand-in for the Inneractive / Fyber Marketplace SDK (not served): a rewarded ad's reward.
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot adSpot);
}
