// Stand-in for the ironSource SDK (com.ironsource.sdk:mediationsdk, not served): the callback of each
// impression.
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
