// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served): the buyer id for bids, one per process.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;
import java.util.UUID;

public class BidManager {
    private static final String BUYER_UID = UUID.randomUUID().toString();

    public static String getBuyerUid(Context context) { return BUYER_UID; }
}
