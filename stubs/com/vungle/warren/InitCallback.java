// Stand-in for Vungle (com.vungle:publisher-sdk-android 6.x, not served): the start's callback.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();
    void onError(VungleException exception);
    void onAutoCacheAdAvailable(String placementId);
}
