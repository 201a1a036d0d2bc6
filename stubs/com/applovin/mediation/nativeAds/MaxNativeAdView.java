// Stand-in for AppLovin MAX's MaxNativeAdView (com.applovin:applovin-sdk, not served): the app's
// native-ad layout, inflated from the binder; MaxNativeAdLoader's stand-in fills it with an ad.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MaxNativeAdView extends FrameLayout {
    private final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    /** Shows the ad's assets in the views the binder names. */
    void render(String title, String body, String advertiser, String callToAction, Drawable icon, Drawable media) {
        setText(binder.titleTextViewId, title);
        setText(binder.bodyTextViewId, body);
        setText(binder.advertiserTextViewId, advertiser);
        setText(binder.callToActionButtonId, callToAction);
        View iconView = findViewById(binder.iconImageViewId);
        if (iconView instanceof ImageView) ((ImageView) iconView).setImageDrawable(icon);
        View mediaView = findViewById(binder.mediaContentViewGroupId);
        if (mediaView != null) mediaView.setBackground(media);
    }

    private void setText(int id, String text) {
        View view = findViewById(id);
        if (view instanceof TextView) ((TextView) view).setText(text);
    }
}
