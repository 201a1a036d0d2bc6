// Stand-in for Unity Ads (com.unity3d.ads:unity-ads, not served): a show's options.
package com.unity3d.ads;

public class UnityAdsShowOptions {
    private String objectId;

    public String getObjectId() { return objectId; }

    public void setObjectId(String objectId) { this.objectId = objectId; }
}
