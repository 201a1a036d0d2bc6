/*
 * Handles a click on a view by passing the owning listener's video view and the label
 * "video_play_click" to a static MBridgeVideoView helper.
 */
package com.mbridge.msdk.video.module;

import android.view.View;

import com.mbridge.msdk.widget.ViewClickListener;

final class PlayClickListener extends ViewClickListener {
   final VideoViewListener parent;

   PlayClickListener(VideoViewListener owner) {
      this.parent = owner;
   }

   @Override
   protected final void onViewClick(View view) {
      // The owner's videoView field is read on each click, so the helper gets whatever view the
      // owner holds at that moment.
      MBridgeVideoView.access$32300(this.parent.videoView, "video_play_click");
   }
}
