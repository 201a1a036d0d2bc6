// Stand-in for ironSource's bidding API (com.unity3d.ironsourceads in com.ironsource.sdk:mediationsdk, not
// served): the start's callback.
package com.unity3d.ironsourceads;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface InitListener {
    void onInitSuccess();

    void onInitFailed(IronSourceError error);
}
