// Stand-in for Vungle (com.vungle:vungle-ads 7.x, not served): the start's answer.
package com.vungle.ads;

public interface InitializationListener {
    void onSuccess();
    void onError(VungleError error);
}
