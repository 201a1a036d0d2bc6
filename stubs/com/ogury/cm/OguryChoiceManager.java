// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): its consent manager. Asking for
// the choices answers as after the user's full approval; no traffic.
package com.ogury.cm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class OguryChoiceManager {
    public enum Answer { FULL_APPROVAL, PARTIAL_APPROVAL, REFUSAL, NO_ANSWER }

    public static void ask(Activity activity, OguryConsentListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(Answer.FULL_APPROVAL));
    }
}
