// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): an interstitial request.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {}
