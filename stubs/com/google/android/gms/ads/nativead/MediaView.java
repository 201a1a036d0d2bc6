// Stand-in for Google Mobile Ads' MediaView (com.google.android.gms:play-services-ads, not served):
// the view that shows a native ad's media, as far as the app's layouts need it.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

public class MediaView extends FrameLayout {
    private MediaContent mediaContent;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaContent getMediaContent() {
        return mediaContent;
    }

    /** Shows the content's main image. */
    public void setMediaContent(MediaContent mediaContent) {
        this.mediaContent = mediaContent;
        setBackground(mediaContent.getMainImage());
    }
}
