// Stand-in for the Mintegral SDK (com.mbridge.msdk.oversea, not served): the listener that holds the video view
// the SDK's play-click listener (PlayClickListener) reads at click time.
package com.mbridge.msdk.video.module;

public class VideoViewListener {
    MBridgeVideoView videoView;
}
