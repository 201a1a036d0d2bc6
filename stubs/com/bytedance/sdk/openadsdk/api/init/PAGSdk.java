// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): the start. It answers done (on the
// main thread) for a config with an app id, else fails; no traffic.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PAGSdk {
    private static volatile boolean initSuccess;
    private static Context context;

    private PAGSdk() {}

    public interface PAGInitCallback {
        void success();
        void fail(int code, String message);
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.appId == null || config.appId.isEmpty()) {
                callback.fail(4000, "app id is empty");
                return;
            }
            PAGSdk.context = context.getApplicationContext();
            initSuccess = true;
            callback.success();
        });
    }

    public static boolean isInitSuccess() { return initSuccess; }

    /** The stand-in's own: the application context the ads' views are made in. */
    public static Context getContext() { return context; }
}
