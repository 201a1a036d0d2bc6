// Stand-in for Unity LevelPlay (com.unity3d.mediation in com.ironsource.sdk:mediationsdk, not served): its
// start, which starts the ironSource SDK with the legacy ad formats asked for and answers done on the main
// thread; no traffic.
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;

import java.util.List;

public class LevelPlay {
    public enum AdFormat { BANNER, INTERSTITIAL, REWARDED }

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        List<AdFormat> formats = request.getLegacyAdFormats();
        IronSource.AD_UNIT[] adUnits = new IronSource.AD_UNIT[formats.size()];
        for (int i = 0; i < adUnits.length; i++) {
            AdFormat format = formats.get(i);
            adUnits[i] = format == AdFormat.REWARDED ? IronSource.AD_UNIT.REWARDED_VIDEO : IronSource.AD_UNIT.valueOf(format.name());
        }
        IronSource.init(context, request.getAppKey(), adUnits);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitSuccess(new LevelPlayConfiguration()));
    }
}
