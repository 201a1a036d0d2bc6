// Stand-in for Google Mobile Ads' NativeAdView (com.google.android.gms:play-services-ads, not served):
// the view that holds a native ad's asset views, as far as the app's layouts need it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
