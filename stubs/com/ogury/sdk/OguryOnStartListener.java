// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): the start's answer.
package com.ogury.sdk;

import com.ogury.core.OguryError;

public interface OguryOnStartListener {
    void onStarted();
    void onFailed(OguryError error);
}
