/*
 * Shows a trackpad and turns its callbacks into remote key events through the view model's
 * voiceManager. The listener is attached when the view is created. a() and c() send DPAD_CENTER
 * down and up as separate events, while b() sends a full press for the key code it gets. onPause
 * calls j() on the trackpad.
 */
package dev.renlalin.androidtvremote.ui.remote

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.TrackpadBaseBinding
import app.ui.appactions.AppActionsFragment
import com.google.android.tv.remote.TrackpadView

class TrackpadRemoteFragment : AppActionsFragment() {

    private lateinit var binding: TrackpadBaseBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TrackpadBaseBinding.inflate(inflater).also {
            it.callback = viewModel
            it.lifecycleOwner = this
        }

        binding.trackpad.setListener(trackpadListener)

        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // binding is set in onCreateView, which runs before onPause, so the lateinit field is
        // initialised here.
        binding.trackpad.j()
    }

    /**
     * This property is initialised at construction, before onCreateView, so setListener never
     * receives null.
     */
    private val trackpadListener = object : TrackpadView.a {
        override fun c() {
            viewModel.voiceManager.sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_UP)
        }

        override fun a() {
            viewModel.voiceManager.sendKeyEvent(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.ACTION_DOWN)
        }

        // direction is used directly as the key code. A value of KEYCODE_DPAD_LEFT, for example,
        // sends a left down event followed by an up event.
        override fun b(direction: Int) {
            viewModel.voiceManager.sendKeyEvent(direction, KeyEvent.ACTION_DOWN)
            viewModel.voiceManager.sendKeyEvent(direction, KeyEvent.ACTION_UP)
        }
    }

}
