// Stand-in for AppLovin MAX (com.applovin:applovin-sdk, not served): the configuration the start answers.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
