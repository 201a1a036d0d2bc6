// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): the state of the
// networks after the start.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
