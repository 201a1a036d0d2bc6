// Stand-in for the Meta Audience Network SDK (com.facebook.android:audience-network-sdk, not served): its start.
// It answers started (on the main thread); no traffic.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.List;

/**
 * initialize posts to the main looper, sets the shared initialized flag and always reports
 * success; isInitialized reads that flag for any context.
 */
public class AudienceNetworkAds {
    private static boolean initialized;

    public static boolean isInitialized(Context context) { return initialized; }

    public static InitSettingsBuilder buildInitSettings(Context context) { return new InitSettingsBuilder(); }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();
        String getMessage();
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        public InitSettingsBuilder withPlacementIds(List<String> placementIds) { return this; }
        public InitSettingsBuilder withMediationService(String mediationService) { return this; }
        public InitSettingsBuilder withInitListener(InitListener listener) { this.listener = listener; return this; }

        public void initialize() {
            new Handler(Looper.getMainLooper()).post(() -> {
                initialized = true;
                if (listener != null) listener.onInitialized(new InitResult() {
                    public boolean isSuccess() { return true; }
                    public String getMessage() { return "Initialized"; }
                });
            });
        }
    }
}
