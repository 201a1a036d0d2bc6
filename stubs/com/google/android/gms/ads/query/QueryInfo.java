// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): the signals of an ad
// request for a bidder. A generation answers a query naming the format; no traffic.
package com.google.android.gms.ads.query;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;

public class QueryInfo {
    private final String query;

    private QueryInfo(String query) {
        this.query = query;
    }

    public String getQuery() { return query; }

    public static void generate(Context context, AdFormat format, AdRequest request, QueryInfoGenerationCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(new QueryInfo("format=" + format)));
    }
}
