// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served): the SDK. Its start answers done at once
// (on the main thread); its debuggers have no screen here; no traffic.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps one shared instance; initializeSdk posts to the main looper, sets the initialized flag and
 * passes the listener an empty configuration.
 */
public class AppLovinSdk {
    private static AppLovinSdk instance;
    private final AppLovinAdService adService = new AppLovinAdService();
    private String mediationProvider;
    private boolean initialized;

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return getInstance(context);
    }

    public void setMediationProvider(String provider) {
        mediationProvider = provider;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        getInstance(context).initializeSdk(listener);
    }

    public void initializeSdk(SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public boolean isInitialized() { return initialized; }
    public AppLovinAdService getAdService() { return adService; }
    /**
     * Does nothing in this stub, unlike the real SDK, which opens its mediation debugger screen.
     */
    public void showMediationDebugger() {}
    public void showCreativeDebugger() {}

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
