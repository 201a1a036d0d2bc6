// Stand-in for a class of Unity Ads' SCAR adapter (com.unity3d.ads, not served), named here as in its
// obfuscated build: the listener a signal request belongs to. Only its type is used.
package com.unity3d.scar.adapter.common;

public class a_2 {
}
