// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): the events every ad has.
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import java.util.Map;

public abstract class AdEventListener<T> {
    public void onAdFetchSuccessful(T ad, AdMetaInfo info) {}
    public void onAdFetchFailed(T ad, InMobiAdRequestStatus status) {}
    public void onAdLoadSucceeded(T ad, AdMetaInfo info) {}
    public void onAdLoadFailed(T ad, InMobiAdRequestStatus status) {}
    public void onAdClicked(T ad, Map<Object, Object> params) {}
    public void onAdImpression(T ad) {}
    public void onRequestPayloadCreated(byte[] payload) {}
    public void onRequestPayloadCreationFailed(InMobiAdRequestStatus status) {}
}
