// Stand-in for AppLovin MAX's MaxNativeAdViewBinder (com.applovin:applovin-sdk, not served): which
// views of a native-ad layout show which asset.
package com.applovin.mediation.nativeAds;

/**
 * Collects, through the builder, the layout id and the ids of the views each ad asset goes into,
 * and copies them into the binder; any id never set stays 0.
 */
public class MaxNativeAdViewBinder {
    final int layoutResourceId, titleTextViewId, bodyTextViewId, advertiserTextViewId, iconImageViewId,
            mediaContentViewGroupId, optionsContentViewGroupId, callToActionButtonId;

    private MaxNativeAdViewBinder(Builder b) {
        layoutResourceId = b.layoutResourceId;
        titleTextViewId = b.titleTextViewId;
        bodyTextViewId = b.bodyTextViewId;
        advertiserTextViewId = b.advertiserTextViewId;
        iconImageViewId = b.iconImageViewId;
        mediaContentViewGroupId = b.mediaContentViewGroupId;
        optionsContentViewGroupId = b.optionsContentViewGroupId;
        callToActionButtonId = b.callToActionButtonId;
    }

    public static class Builder {
        private final int layoutResourceId;
        private int titleTextViewId, bodyTextViewId, advertiserTextViewId, iconImageViewId,
                mediaContentViewGroupId, optionsContentViewGroupId, callToActionButtonId;

        public Builder(int layoutResourceId) { this.layoutResourceId = layoutResourceId; }
        public Builder setTitleTextViewId(int id) { titleTextViewId = id; return this; }
        public Builder setBodyTextViewId(int id) { bodyTextViewId = id; return this; }
        public Builder setAdvertiserTextViewId(int id) { advertiserTextViewId = id; return this; }
        public Builder setIconImageViewId(int id) { iconImageViewId = id; return this; }
        public Builder setMediaContentViewGroupId(int id) { mediaContentViewGroupId = id; return this; }
        public Builder setOptionsContentViewGroupId(int id) { optionsContentViewGroupId = id; return this; }
        public Builder setCallToActionButtonId(int id) { callToActionButtonId = id; return this; }
        public MaxNativeAdViewBinder build() { return new MaxNativeAdViewBinder(this); }
    }
}
