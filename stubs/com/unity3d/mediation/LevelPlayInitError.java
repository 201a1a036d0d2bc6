// Stand-in for Unity LevelPlay (com.unity3d.mediation in com.ironsource.sdk:mediationsdk, not served): why
// the start failed (it never fails here).
package com.unity3d.mediation;

public class LevelPlayInitError {
}
