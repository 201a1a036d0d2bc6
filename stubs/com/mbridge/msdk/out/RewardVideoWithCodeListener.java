// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served): a rewarded video's events.
package com.mbridge.msdk.out;

public interface RewardVideoWithCodeListener {
    void onLoadSuccess(MBridgeIds ids);
    void onVideoLoadSuccess(MBridgeIds ids);
    void onVideoLoadFailWithCode(MBridgeIds ids, int code, String message);
    void onAdShow(MBridgeIds ids);
    void onAdClose(MBridgeIds ids, RewardInfo rewardInfo);
    void onShowFailWithCode(MBridgeIds ids, int code, String message);
    void onVideoAdClicked(MBridgeIds ids);
    void onVideoComplete(MBridgeIds ids);
    void onEndcardShow(MBridgeIds ids);
}
