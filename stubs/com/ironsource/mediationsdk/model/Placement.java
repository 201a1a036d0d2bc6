// Stand-in for the ironSource SDK (com.ironsource.sdk:mediationsdk, not served): a rewarded placement.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;

    public Placement(String placementName) { this.placementName = placementName; }

    @Override
    public String toString() { return "placement name: " + placementName; }
}
