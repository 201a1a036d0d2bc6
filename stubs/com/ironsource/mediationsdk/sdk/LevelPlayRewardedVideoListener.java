// Stand-in for the ironSource SDK (com.ironsource.sdk:mediationsdk, not served): the callbacks of the
// automatic legacy rewarded video (the SDK loads it itself).
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public interface LevelPlayRewardedVideoListener extends LevelPlayRewardedVideoBaseListener {
    void onAdAvailable(AdInfo adInfo);

    void onAdUnavailable();
}
