// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served): the video view, as far as the SDK's
// play-click listener reaches it: a play click starts the video.
package com.mbridge.msdk.video.module;

import android.content.Context;
import android.widget.FrameLayout;

public class MBridgeVideoView extends FrameLayout {
    private boolean playing;

    public MBridgeVideoView(Context context) {
        super(context);
    }

    /** The SDK's synthetic accessor (its name as the decompiled listener calls it) to the view's click handling. */
    static void access$32300(MBridgeVideoView view, String clickType) {
        if ("video_play_click".equals(clickType)) view.playing = true;
    }
}
