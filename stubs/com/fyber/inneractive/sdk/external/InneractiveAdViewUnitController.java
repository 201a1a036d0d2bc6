// Stand-in for the Inneractive / Fyber Marketplace SDK (not served): shows a spot's banner. Binding
// puts a plain placeholder ad (a solid coloured view, 50 dp high) in the view group and answers
// the impression on the main thread.
package com.fyber.inneractive.sdk.external;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private View ad;

    public void bindView(ViewGroup group) {
        ad = new View(group.getContext());
        ad.setBackgroundColor(Color.rgb(0x26, 0xA6, 0x9A));
        group.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * group.getResources().getDisplayMetrics().density)));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getEventsListener() instanceof InneractiveAdViewEventsListenerWithImpressionData) {
                InneractiveAdViewEventsListenerWithImpressionData listener = (InneractiveAdViewEventsListenerWithImpressionData) getEventsListener();
                listener.onAdImpression(spot);
                listener.onAdImpression(spot, impressionData());
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        if (ad != null && ad.getParent() != null) ((ViewGroup) ad.getParent()).removeView(ad);
    }
}
