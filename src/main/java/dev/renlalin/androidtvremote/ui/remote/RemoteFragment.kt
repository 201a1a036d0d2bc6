/*
 * Inflates the combined pad layout and binds it to the shared view model. It then gives four
 * buttons debouncedClickHandler and four buttons clickHandler, both inherited from
 * AppActionsFragment, so one screen mixes both touch paths.
 */
package dev.renlalin.androidtvremote.ui.remote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.PadViewBindingBase
import app.ui.appactions.AppActionsFragment

class RemoteFragment : AppActionsFragment() {

    private lateinit var binding: PadViewBindingBase

    /**
     * Unlike the other fragments, this override declares a non-null View, which holds because
     * binding.root is always returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PadViewBindingBase.inflate(inflater).also {
            it.callback = viewModel
            it.lifecycleOwner = this
        }

        // The order of these calls does not matter, since each button keeps only its own listener.
        binding.debouncedButton1.setOnTouchListener(debouncedClickHandler)
        binding.debouncedButton2.setOnTouchListener(debouncedClickHandler)
        binding.debouncedButton3.setOnTouchListener(debouncedClickHandler)
        binding.debouncedButton4.setOnTouchListener(debouncedClickHandler)
        binding.clickButton1.setOnTouchListener(clickHandler)
        binding.clickButton2.setOnTouchListener(clickHandler)
        binding.clickButton3.setOnTouchListener(clickHandler)
        binding.clickButton4.setOnTouchListener(clickHandler)
        return binding.root
    }

}
