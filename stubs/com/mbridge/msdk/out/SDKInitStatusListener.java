// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served): the start's answer.
package com.mbridge.msdk.out;

public interface SDKInitStatusListener {
    void onInitSuccess();
    void onInitFail(String errorMessage);
}
