// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): a banner view rendering a bid's
// markup. It answers loaded (on the main thread) and shows a plain placeholder, displayed once it
// is in a window; a bid without markup fails; no traffic.
package org.prebid.mobile.api.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.listeners.DisplayViewListener;

public class DisplayView extends FrameLayout {
    private final DisplayViewListener listener;
    private boolean destroyed, loaded, displayed;

    public DisplayView(Context context, DisplayViewListener listener, AdUnitConfiguration configuration, BidResponse response) {
        super(context);
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (response.getAdm() == null || response.getAdm().trim().isEmpty()) {
                listener.onAdFailed(new AdException(AdException.INTERNAL_ERROR, "Invalid ad response: no markup"));
                return;
            }
            addView(AdView.placeholder(context, "Ad: " + response.getId()));
            loaded = true;
            listener.onAdLoaded();
            if (isAttachedToWindow()) display();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) display();
    }

    private void display() {
        if (displayed || destroyed) return;
        displayed = true;
        listener.onAdDisplayed();
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
