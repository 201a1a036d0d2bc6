package org.norvevik.f.iid;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

import xmsbridge.InstanceHolder;

/**
 * Instance ID receiver placeholder; receiving broadcasts is not supported.
 */
public final class ExtensionInstanceIdReceiver extends WakefulBroadcastReceiver implements InstanceHolder {

    /**
     * Neither field has a setter here; both stay null unless assigned directly, so the getters
     * return null by default.
     */
    public Object gInstance = null;
    public Object hInstance = null;

  /**
   * Not supported; always throws.
   *
   * @param context The Context in which the receiver is running.
   * @param intent The Intent being received.
   */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Every delivered intent ends in this exception before any work starts.
        throw new RuntimeException("Not Supported");

    }

    /**
   * Return the GMS instance.
   */
    @Override
    public Object getGInstance() {

        return gInstance;

    }

    /**
   * Return the HMS instance.
   */
    @Override
    public Object getHInstance() {

        return hInstance;

    }
}
