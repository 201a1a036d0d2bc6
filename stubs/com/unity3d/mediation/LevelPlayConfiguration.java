// Stand-in for Unity LevelPlay (com.unity3d.mediation in com.ironsource.sdk:mediationsdk, not served): the
// configuration a start answers.
package com.unity3d.mediation;

public class LevelPlayConfiguration {
}
