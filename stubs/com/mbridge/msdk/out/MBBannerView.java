// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served): a banner view. A load (plain
// or from a bid) answers loaded (on the main thread) and shows a plain placeholder of the banner's size, logging its
// impression once on screen; no traffic.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import com.google.android.gms.ads.AdView;

public class MBBannerView extends FrameLayout {
    private BannerSize size;
    private MBridgeIds ids;
    private String unitId;
    private BannerAdWithCodeListener listener;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.size = size;
        this.unitId = unitId;
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setBannerAdListener(BannerAdWithCodeListener listener) { this.listener = listener; }

    public String getCreativeIdWithUnitId() { return null; }
    public String getRequestId() { return null; }

    public void loadFromBid(String bidToken) { load(); }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            float dp = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(AdView.placeholder(getContext(), "Ad: " + unitId),
                    new LayoutParams((int) (size.width * dp), (int) (size.height * dp), Gravity.CENTER));
            listener.onLoadSuccessed(ids);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null && getChildCount() > 0) listener.onLogImpression(ids);
    }

    public void release() {
        listener = null;
        removeAllViews();
    }
}
