// Stand-in for Digital Turbine FairBid (not served): the options of a banner.
package com.fyber.fairbid.ads.banner;

import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Refresh mode and custom parameters go unread here; the FairBid SDK applies them to the banner.
 */
public class BannerOptions {
    public enum RefreshMode { OFF, AUTO }

    private ViewGroup container;
    BannerSize size = BannerSize.SMART;
    private RefreshMode refreshMode = RefreshMode.AUTO;
    private Map<String, String> customParameters = new HashMap<>();

    public BannerOptions placeInContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public BannerOptions setRefreshMode(RefreshMode refreshMode) {
        this.refreshMode = refreshMode;
        return this;
    }

    public BannerOptions withSize(BannerSize size) {
        this.size = size;
        return this;
    }

    public BannerOptions setCustomParameters(Map<String, String> customParameters) {
        this.customParameters = customParameters;
        return this;
    }

    public ViewGroup getContainer() { return container; }
}
