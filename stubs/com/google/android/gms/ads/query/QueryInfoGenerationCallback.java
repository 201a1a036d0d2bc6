// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): a query's result.
package com.google.android.gms.ads.query;

public abstract class QueryInfoGenerationCallback {
    public void onSuccess(QueryInfo queryInfo) {}
    public void onFailure(String error) {}
}
