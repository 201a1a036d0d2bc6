// Stand-in for Google Mobile Ads' AdChoicesView (com.google.android.gms:play-services-ads, not served):
// the ad's AdChoices mark.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {
    public AdChoicesView(Context context) {
        super(context);
    }
}
