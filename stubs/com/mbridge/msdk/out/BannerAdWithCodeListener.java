// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served): a banner's events.
package com.mbridge.msdk.out;

public interface BannerAdWithCodeListener {
    void onLoadSuccessed(MBridgeIds ids);
    void onLoadFailedWithCode(MBridgeIds ids, int code, String message);
    void onLogImpression(MBridgeIds ids);
    void onClick(MBridgeIds ids);
    void showFullScreen(MBridgeIds ids);
    void closeFullScreen(MBridgeIds ids);
    void onCloseBanner(MBridgeIds ids);
    void onLeaveApp(MBridgeIds ids);
}
