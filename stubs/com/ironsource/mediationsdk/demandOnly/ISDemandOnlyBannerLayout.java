// Stand-in for the ironSource SDK (com.ironsource.sdk:mediationsdk, not served): a demand-only banner's view;
// IronSource loads a plain placeholder of its size into it.
package com.ironsource.mediationsdk.demandOnly;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;

public class ISDemandOnlyBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private ISDemandOnlyBannerListener listener;

    public ISDemandOnlyBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public ISBannerSize getSize() { return size; }

    public ISDemandOnlyBannerListener getBannerDemandOnlyListener() { return listener; }

    public void setBannerDemandOnlyListener(ISDemandOnlyBannerListener listener) { this.listener = listener; }

    public void removeBannerListener() { listener = null; }
}
