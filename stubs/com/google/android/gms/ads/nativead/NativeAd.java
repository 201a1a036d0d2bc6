// Stand-in for Google Mobile Ads' NativeAd (com.google.android.gms:play-services-ads, not served): the
// assets of a loaded native ad. AdLoader's stand-in makes a plain placeholder ad of one ad unit.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class NativeAd {
    private final String adUnitId;
    private final int number;

    /**
     * Public here; the SDK's NativeAd is abstract and comes only from a loader.
     */
    public NativeAd(String adUnitId, int number) {
        this.adUnitId = adUnitId;
        this.number = number;
    }

    public String getHeadline() {
        return "Ad " + number;
    }

    public String getBody() {
        return "Placeholder ad of " + adUnitId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return new Image(new ColorDrawable(Color.rgb(255, 193, 7)));
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public MediaContent getMediaContent() {
        return new MediaContent(new ColorDrawable(Color.rgb(96, 125, 139)));
    }

    /**
     * Fixed at 4.0 here; the SDK gives null when the ad has no rating.
     */
    public Double getStarRating() {
        return 4.0;
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public AdChoicesInfo getAdChoicesInfo() {
        return new AdChoicesInfo();
    }

    public static class Image {
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public static class AdChoicesInfo {
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
