// Stand-in for Digital Turbine FairBid (not served): banners shown by placement. A show loads a
// BannerView for the placement (or takes the one it has), puts it in the options' container and
// answers onShow through the listener; hide hides it, destroy drops it.
package com.fyber.fairbid.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.fyber.fairbid.ads.banner.BannerError;
import com.fyber.fairbid.ads.banner.BannerListener;
import com.fyber.fairbid.ads.banner.BannerOptions;
import com.fyber.fairbid.ads.banner.BannerView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Banner {
    private static final Map<String, BannerView> banners = new ConcurrentHashMap<>();
    private static BannerListener listener;

    public static void setBannerListener(BannerListener bannerListener) { listener = bannerListener; }

    public static void show(String placementId, BannerOptions options, Activity activity) {
        BannerView shown = banners.get(placementId);
        if (shown != null) {
            new Handler(Looper.getMainLooper()).post(() -> display(placementId, shown, options));
            return;
        }
        BannerView view = new BannerView(activity, placementId);
        banners.put(placementId, view);
        view.setBannerListener(new BannerListener() {
            @Override public void onError(String id, BannerError error) {
                banners.remove(id);
                if (listener != null) listener.onError(id, error);
            }

            @Override public void onLoad(String id) {
                if (listener != null) listener.onLoad(id);
                display(id, view, options);
            }

            @Override public void onShow(String id, ImpressionData impressionData) { }

            @Override public void onClick(String id) {
                if (listener != null) listener.onClick(id);
            }

            @Override public void onRequestStart(String id, String requestId) {
                if (listener != null) listener.onRequestStart(id, requestId);
            }
        });
        view.load(options);
    }

    public static void hide(String placementId) {
        BannerView view = banners.get(placementId);
        if (view != null) view.setVisibility(View.GONE);
    }

    public static void destroy(String placementId) {
        BannerView view = banners.remove(placementId);
        if (view == null) return;
        view.destroy();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }

    private static void display(String placementId, BannerView view, BannerOptions options) {
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        // With no container the banner is added nowhere, yet onShow is still reported, unlike
        // FairBid, which by default places the banner at the bottom of the screen.
        if (options.getContainer() != null) options.getContainer().addView(view);
        view.setVisibility(View.VISIBLE);
        if (listener != null) listener.onShow(placementId, view.getImpressionData());
    }
}
