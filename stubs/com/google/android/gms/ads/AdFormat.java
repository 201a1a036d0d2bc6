// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): the ad formats.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER, INTERSTITIAL, REWARDED, UNKNOWN
}
