// Stand-in for the Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): the bidder
// token, one per process; no traffic.
package com.facebook.ads;

import android.content.Context;
import java.util.UUID;

public class BidderTokenProvider {
    private static final String TOKEN = UUID.randomUUID().toString();

    public static String getBidderToken(Context context) { return TOKEN; }
}
