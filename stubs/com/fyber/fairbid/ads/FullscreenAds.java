// Stand-in for Digital Turbine FairBid (not served): the placements of one fullscreen format. A
// request answers available with a placeholder ad; a show runs onShow, (rewarded) onCompletion and
// onHide; callbacks on the main thread; no traffic.
package com.fyber.fairbid.ads;

import android.os.Handler;
import android.os.Looper;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.fyber.fairbid.ads.rewarded.RewardedListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class FullscreenAds {
    private final PlacementType type;
    private final Map<String, ImpressionData> ads = new ConcurrentHashMap<>();
    InterstitialListener listener;

    FullscreenAds(PlacementType type) { this.type = type; }

    void request(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ImpressionData ad = ads.computeIfAbsent(placementId, id -> new PlaceholderImpressionData(type));
            if (listener == null) return;
            listener.onRequestStart(placementId, ad.getRequestId());
            listener.onAvailable(placementId);
        });
    }

    boolean isAvailable(String placementId) { return ads.containsKey(placementId); }

    ImpressionData getImpressionData(String placementId) { return ads.get(placementId); }

    void show(String placementId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ImpressionData ad = ads.remove(placementId);
            if (listener == null) return;
            if (ad == null) {
                listener.onShowFailure(placementId, new PlaceholderImpressionData(type));
                return;
            }
            listener.onShow(placementId, ad);
            if (listener instanceof RewardedListener) ((RewardedListener) listener).onCompletion(placementId, true);
            listener.onHide(placementId);
        });
    }
}
