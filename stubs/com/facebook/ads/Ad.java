// Stand-in for the Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): an ad.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
