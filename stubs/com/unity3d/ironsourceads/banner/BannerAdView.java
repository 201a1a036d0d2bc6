// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): a loaded banner: a plain placeholder of its size; it reports shown once its listener is set.
package com.unity3d.ironsourceads.banner;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.unity3d.ironsourceads.AdInfo;

public class BannerAdView extends FrameLayout {
    private final AdInfo adInfo;

    BannerAdView(BannerAdRequest request) {
        super(request.context);
        adInfo = new AdInfo(request.instanceId);
        float dp = getResources().getDisplayMetrics().density;
        addView(AdView.placeholder(getContext(), "Ad: " + request.instanceId), new LayoutParams(
                (int) (request.size.getWidth() * dp), (int) (request.size.getHeight() * dp), Gravity.CENTER));
    }

    public AdInfo getAdInfo() { return adInfo; }

    public void setListener(BannerAdViewListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onBannerAdShown(this));
    }

    public void destroy() { removeAllViews(); }
}
