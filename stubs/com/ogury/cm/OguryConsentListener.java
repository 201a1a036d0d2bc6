// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): its consent manager's answer.
package com.ogury.cm;

import com.ogury.core.OguryError;

public interface OguryConsentListener {
    void onComplete(OguryChoiceManager.Answer answer);
    void onError(OguryError error);
}
