// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served): a rewarded ad's reward.
package com.applovin.mediation;

public interface MaxReward {
    String getLabel();
    int getAmount();
}
