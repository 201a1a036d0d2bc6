// Stand-in for the Ogury SDK (co.ogury:ogury-sdk, not served): its start. It starts at once; no traffic.
package com.ogury.sdk;

public class Ogury {
    private static OguryConfiguration configuration;

    public static void start(OguryConfiguration configuration) {
        Ogury.configuration = configuration;
    }
}
