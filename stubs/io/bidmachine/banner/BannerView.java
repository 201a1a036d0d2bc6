// Stand-in for the BidMachine SDK (io.bidmachine:ads, not served): a banner view. Loading a won
// request answers loaded (on the main thread) and shows a plain placeholder of the request's size,
// then its impression; a request without an auction result fails; no traffic.
package io.bidmachine.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import io.bidmachine.utils.BMError;

public class BannerView extends FrameLayout {
    private BannerListener listener;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    public void setListener(BannerListener listener) { this.listener = listener; }

    public void load(BannerRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (request.getAuctionResult() == null) {
                listener.onAdLoadFailed(this, new BMError(BMError.NOT_LOADED, "request has no auction result"));
                return;
            }
            float dp = getResources().getDisplayMetrics().density;
            addView(AdView.placeholder(getContext(), "Ad: " + request.getAuctionResult().getId()),
                    new LayoutParams((int) (request.size.width * dp), (int) (request.size.height * dp), Gravity.CENTER));
            listener.onAdLoaded(this);
            listener.onAdImpression(this);
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
