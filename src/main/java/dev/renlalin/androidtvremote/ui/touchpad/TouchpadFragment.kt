package dev.renlalin.androidtvremote.ui.touchpad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.appactions.AppActionsFragment
import com.google.android.tv.remote.TrackpadView
import app.databinding.TrackpadControlsBindingBase as TrackpadControlsBinding

class TouchpadFragment : AppActionsFragment() {

    // Key code 23 is DPAD_CENTER; the second argument is the action (0 = down, 1 = up).
    private val trackpadListener: TrackpadView.a = object : TrackpadView.a {
        // Sends a full press for key i, with the down immediately followed by the up.
        override fun b(i: Int) {
            viewModel.remoteClient().sendKeyEvent(i, 0)
            viewModel.remoteClient().sendKeyEvent(i, 1)
        }

        // Only the down half is sent here. The matching up comes from c(), so the centre key stays
        // pressed between the two calls.
        override fun a() {
            viewModel.remoteClient().sendKeyEvent(23, 0)
        }

        override fun c() {
            viewModel.remoteClient().sendKeyEvent(23, 1)
        }
    }

    private lateinit var bindind: TrackpadControlsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindind = TrackpadControlsBinding.inflate(inflater)
        bindind.viewModel = viewModel
        bindind.lifecycleOwner = this

        bindind.trackpadView.setListener(trackpadListener)
        return bindind.root
    }

    override fun onPause() {
        super.onPause()
        bindind.trackpadView.j()
    }
}
