// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads, not served): the native-ad loader. A
// load of n ads answers n plain placeholder ads one by one (isLoading until the last); no traffic.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener listener;
    private int pending = 0;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        listener = builder.listener;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAds(AdRequest request, int count) {
        pending += count;
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 1; i <= count; i++) {
            NativeAd ad = new NativeAd(adUnitId, i);
            main.post(() -> {
                pending--;
                listener.onNativeAdLoaded(ad);
            });
        }
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The ad listener is dropped in this stub, so its load and failure events never run; the
         * SDK's builder keeps it for the loader.
         */
        public Builder withAdListener(AdListener adListener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
