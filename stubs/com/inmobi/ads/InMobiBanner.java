// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): a banner view. A load answers
// loaded (on the main thread) and shows a plain placeholder of the banner's size, recording its impression once on
// screen; no traffic.
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdView;
import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends FrameLayout {
    private final long placementId;
    private int width = 320;
    private int height = 50;
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setBannerSize(int widthInDp, int heightInDp) {
        width = widthInDp;
        height = heightInDp;
    }

    public void setListener(BannerAdEventListener listener) { this.listener = listener; }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            float dp = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(AdView.placeholder(getContext(), "Ad: " + placementId),
                    new LayoutParams((int) (width * dp), (int) (height * dp), Gravity.CENTER));
            AdMetaInfo info = new AdMetaInfo(placementId);
            listener.onAdFetchSuccessful(this, info);
            listener.onAdLoadSucceeded(this, info);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getChildCount() > 0) listener.onAdImpression(this);
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
