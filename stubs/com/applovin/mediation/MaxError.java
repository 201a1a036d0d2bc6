// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served): an ad's error.
package com.applovin.mediation;

public interface MaxError {
    int getCode();
    String getMessage();
}
