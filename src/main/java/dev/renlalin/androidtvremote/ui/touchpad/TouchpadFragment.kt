/*
 * Forwards trackpad input to the remote client as key events. The listener object turns each of
 * its callbacks into sendKeyEvent calls on the viewModel's remote client. onCreateView binds the
 * inflated layout to the shared viewModel and hands the listener to the trackpad view. The binding
 * field is only set in onCreateView, so onPause relies on that call having run first.
 */
package dev.renlalin.androidtvremote.ui.touchpad

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.appactions.AppActionsFragment
import com.google.android.tv.remote.TrackpadView
import app.databinding.TrackpadControlsBindingBase as TrackpadControlsBinding

class TouchpadFragment : AppActionsFragment() {

    private val trackpadListener: TrackpadView.a = object : TrackpadView.a {
        // Sends a full press for keyCode, with the down immediately followed by the up.
        override fun b(keyCode: Int) {
            viewModel.remoteClient().sendKeyEvent(keyCode, KeyEvent.ACTION_DOWN)
            viewModel.remoteClient().sendKeyEvent(keyCode, KeyEvent.ACTION_UP)
        }

        // Unlike b, a and c each send only half of a DPAD_CENTER press, so the receiver sees the
        // key held from a's down event until c's up event.
        override fun a() {
            viewModel.remoteClient().sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_DOWN)
        }

        override fun c() {
            viewModel.remoteClient().sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP)
        }
    }

    private lateinit var binding: TrackpadControlsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TrackpadControlsBinding.inflate(inflater)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        binding.trackpadView.setListener(trackpadListener)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        binding.trackpadView.j()
    }
}
