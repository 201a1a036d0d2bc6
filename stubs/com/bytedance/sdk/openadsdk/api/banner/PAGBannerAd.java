// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): a banner ad, whose view is a
// plain placeholder of the requested size (see PAGAd).
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.PAGAd;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.google.android.gms.ads.AdView;

/**
 * A loaded banner is a placeholder sized from the request's dp size times density, so 320x50 at
 * density 2 gives 640x100 pixels.
 */
public class PAGBannerAd extends PAGAd {
    private final FrameLayout view;

    private PAGBannerAd(Context context, String slotId, PAGBannerSize size) {
        float dp = context.getResources().getDisplayMetrics().density;
        view = new FrameLayout(context);
        view.addView(AdView.placeholder(context, "Ad: " + slotId), new FrameLayout.LayoutParams((int) (size.width * dp), (int) (size.height * dp)));
    }

    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        answer(new Answer() {
            @Override public void loaded() { listener.onAdLoaded(new PAGBannerAd(PAGSdk.getContext(), slotId, request.size)); }
            @Override public void failed(int code, String message) { listener.onError(code, message); }
        });
    }

    public View getBannerView() { return view; }

    /**
     * Ignored in this stub, so no interaction callback ever fires.
     */
    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {}

    public void destroy() { view.removeAllViews(); }
}
