// Stand-in for the InMobi SDK (com.inmobi.monetization:inmobi-ads, not served): the start's answer.
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
