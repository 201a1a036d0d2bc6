// Stand-in for Unity LevelPlay (com.unity3d.mediation in com.ironsource.sdk:mediationsdk, not served): the
// start's callbacks.
package com.unity3d.mediation;

public interface LevelPlayInitListener {
    void onInitFailed(LevelPlayInitError error);

    void onInitSuccess(LevelPlayConfiguration configuration);
}
