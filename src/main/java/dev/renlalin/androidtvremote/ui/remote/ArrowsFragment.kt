/*
 * Inflates the arrow pad layout, makes the shared view model its binding callback, and sends
 * touches on the up, down, left and right buttons to clickHandler, which comes from
 * AppActionsFragment.
 */
package dev.renlalin.androidtvremote.ui.remote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.PadControlsBinding
import app.ui.appactions.AppActionsFragment

class ArrowsFragment : AppActionsFragment() {
    private lateinit var binding: PadControlsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PadControlsBinding.inflate(inflater).also {
            it.callback = viewModel
            // The lifecycle owner lets the binding observe LiveData expressions only while this
            // fragment is alive.
            it.lifecycleOwner = this
        }

        binding.upButton.setOnTouchListener(clickHandler)
        binding.downButton.setOnTouchListener(clickHandler)
        binding.leftButton.setOnTouchListener(clickHandler)
        binding.rightButton.setOnTouchListener(clickHandler)

        return binding.root
    }
}
