// Stand-in for Vungle (com.vungle:publisher-sdk-android 6.x, not served): the SDK. Its start answers done at once
// (on the main thread); no traffic.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Vungle {
    public enum Consent { OPTED_IN, OPTED_OUT }

    public static void init(String appId, Context context, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
