// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served): the SDK. Its start answers done (on
// the main thread); the consent status comes from the IAB TCF purpose consents the app's CMP stored; no traffic.
package com.mbridge.msdk.system;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import com.mbridge.msdk.out.SDKInitStatusListener;
import java.util.HashMap;
import java.util.Map;

public class MBridgeSDKImpl {
    private boolean coppa;
    private int consentStatus;
    private int doNotTrackStatus;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> configuration = new HashMap<>();
        configuration.put("appId", appId);
        configuration.put("appKey", appKey);
        return configuration;
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitSuccess);
    }

    public void setCoppaStatus(Context context, boolean coppa) { this.coppa = coppa; }

    public void setConsentStatus(Context context) {
        consentStatus = PreferenceManager.getDefaultSharedPreferences(context).getString("IABTCF_PurposeConsents", "").startsWith("1") ? 1 : 0;
    }

    public int getConsentStatus(Context context) { return consentStatus; }

    public void setDoNotTrackStatus(int status) { doNotTrackStatus = status; }
}
