// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): the ad inspector's close.
package com.google.android.gms.ads;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(AdError error);
}
