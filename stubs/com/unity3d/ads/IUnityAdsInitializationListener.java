// Stand-in for Unity Ads (com.unity3d.ads:unity-ads, not served): the start's callback.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
