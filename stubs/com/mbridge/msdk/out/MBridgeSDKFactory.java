// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served): where the SDK is found.
package com.mbridge.msdk.out;

import com.mbridge.msdk.system.MBridgeSDKImpl;

public class MBridgeSDKFactory {
    private static final MBridgeSDKImpl SDK = new MBridgeSDKImpl();

    public static MBridgeSDKImpl getMBridgeSDK() { return SDK; }
}
