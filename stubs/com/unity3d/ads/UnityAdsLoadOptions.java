// Stand-in for Unity Ads (com.unity3d.ads:unity-ads, not served): a load's options.
package com.unity3d.ads;

public class UnityAdsLoadOptions {
    private String objectId;

    public String getObjectId() { return objectId; }

    public void setObjectId(String objectId) { this.objectId = objectId; }
}
