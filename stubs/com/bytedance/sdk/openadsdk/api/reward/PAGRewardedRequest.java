// Stand-in for the Pangle SDK (com.pangle.global:pag-sdk, not served): a rewarded request.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {}
