// Stand-in for Digital Turbine FairBid (com.fyber.fairbid:fairbid-sdk, not served): the start.
// start answers started through the listener on the main thread; no traffic. showTestSuite shows
// a plain dialog with the app id and the start state.
package com.fyber;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.fyber.fairbid.ads.FairBidListener;

public class FairBid {
    private static boolean started;
    private static String startedAppId;
    private final String appId;
    private FairBidListener listener;

    private FairBid(String appId) { this.appId = appId; }

    public static FairBid configureForAppId(String appId) { return new FairBid(appId); }

    public static boolean hasStarted() { return started; }

    public FairBid enableLogs() { return this; }

    public FairBid disableAdvertisingId() { return this; }

    public FairBid setUserAChild(boolean isChild) { return this; }

    public FairBid disableAutoRequesting() { return this; }

    public FairBid withFairBidListener(FairBidListener listener) {
        this.listener = listener;
        return this;
    }

    public void start(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> {
            started = true;
            startedAppId = appId;
            if (listener != null) listener.mediationStarted();
        });
    }

    public static void showTestSuite(Activity activity) {
        new AlertDialog.Builder(activity)
            .setTitle("FairBid Test Suite")
            .setMessage("App id: " + startedAppId + "\nStarted: " + started)
            .setPositiveButton(android.R.string.ok, null)
            .show();
    }
}
