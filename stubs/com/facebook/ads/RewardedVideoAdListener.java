// Stand-in for the Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): a rewarded video's events.
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {
    void onRewardedVideoCompleted();
    void onRewardedVideoClosed();
}
