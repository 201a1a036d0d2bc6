// Stand-in for Digital Turbine FairBid (not served): a banner view. A load fills it with a plain
// placeholder ad (a solid coloured view) and answers onRequestStart and onLoad on the main thread;
// onShow comes once the loaded view is in a window. No traffic.
package com.fyber.fairbid.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.fyber.fairbid.ads.ImpressionData;
import com.fyber.fairbid.ads.PlaceholderImpressionData;
import com.fyber.fairbid.ads.PlacementType;

/**
 * A load reads only the options' size, ignoring their container, refresh mode and custom
 * parameters, and sends nothing over the network, whereas the FairBid SDK requests a real ad for
 * the placement.
 */
public class BannerView extends FrameLayout {
    private final String placementId;
    private BannerListener bannerListener;
    private ImpressionData impressionData;
    private boolean shown;
    private boolean destroyed;

    public BannerView(Activity activity, String placementId) {
        super(activity);
        this.placementId = placementId;
    }

    public BannerListener getBannerListener() { return bannerListener; }

    public void setBannerListener(BannerListener bannerListener) { this.bannerListener = bannerListener; }

    public ImpressionData getImpressionData() { return impressionData; }

    public void load(BannerOptions options) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            float density = getResources().getDisplayMetrics().density;
            boolean mrec = options.size == BannerSize.MREC;
            View ad = new View(getContext());
            ad.setBackgroundColor(Color.rgb(0x5C, 0x6B, 0xC0));
            removeAllViews();
            addView(ad, new LayoutParams(mrec ? (int) (300 * density) : LayoutParams.MATCH_PARENT, (int) ((mrec ? 250 : 50) * density)));
            impressionData = new PlaceholderImpressionData(PlacementType.BANNER);
            shown = false;
            if (bannerListener != null) {
                bannerListener.onRequestStart(placementId, impressionData.getRequestId());
                bannerListener.onLoad(placementId);
            }
            showIfVisible();
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showIfVisible();
    }

    private void showIfVisible() {
        if (impressionData == null || shown || destroyed || !isAttachedToWindow()) return;
        shown = true;
        if (bannerListener != null) bannerListener.onShow(placementId, impressionData);
    }
}
