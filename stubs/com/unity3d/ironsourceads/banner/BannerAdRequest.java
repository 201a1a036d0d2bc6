// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): a banner's bid request.
package com.unity3d.ironsourceads.banner;

import android.content.Context;

import com.unity3d.ironsourceads.AdSize;

/**
 * Carries context, instance ID and size; unlike the real request, the adm argument is dropped.
 */
public class BannerAdRequest {
    final Context context;
    final String instanceId;
    final AdSize size;

    private BannerAdRequest(Context context, String instanceId, AdSize size) {
        this.context = context;
        this.instanceId = instanceId;
        this.size = size;
    }

    public static class Builder {
        private final Context context;
        private final String instanceId;
        private final AdSize size;

        public Builder(Context context, String instanceId, String adm, AdSize size) {
            this.context = context;
            this.instanceId = instanceId;
            this.size = size;
        }

        public BannerAdRequest build() { return new BannerAdRequest(context, instanceId, size); }
    }
}
