// Stand-in for Prebid Mobile (org.prebid:prebid-mobile-sdk, not served): the start. It answers succeeded
// (on the main thread); no traffic (no Prebid Server status is asked).
package org.prebid.mobile.rendering.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.prebid.mobile.LogUtil;
import org.prebid.mobile.api.data.InitializationStatus;
import org.prebid.mobile.rendering.listeners.SdkInitializationListener;

public class SdkInitializer {
    public static void init(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LogUtil.debug("SdkInitializer", "Prebid SDK initialized");
            if (listener != null) listener.onInitializationComplete(InitializationStatus.SUCCEEDED);
        });
    }
}
