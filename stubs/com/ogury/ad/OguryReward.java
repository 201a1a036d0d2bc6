// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): a rewarded ad's reward.
package com.ogury.ad;

public class OguryReward {
    private final String name;
    private final String value;

    public OguryReward(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
