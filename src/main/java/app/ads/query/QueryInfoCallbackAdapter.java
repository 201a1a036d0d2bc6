/*
 * Adapts the SDK's QueryInfoGenerationCallback to the app's QueryInfoListener. Failures pass
 * straight through. A success adds the stored ad unit id to the query string and the QueryInfo
 * itself.
 */
package app.ads.query;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.QueryInfoListener;

public class QueryInfoCallbackAdapter extends QueryInfoGenerationCallback {
    private String adUnitId;
    private QueryInfoListener callback;

    public QueryInfoCallbackAdapter(String adUnitId, QueryInfoListener callback) {
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    @Override
    public void onFailure(String error) {
        callback.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        // The query string is read here, so the listener gets it along with the full object.
        callback.onSuccess(adUnitId, queryInfo.getQuery(), queryInfo);
    }
}
