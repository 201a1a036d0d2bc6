/*
 * Inflates the numpad layout and binds it to the shared view model. No touch listeners are set
 * here, so any actions its buttons have must come from the layout's data binding to callback.
 */
package dev.renlalin.androidtvremote.ui.remote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FragmentNumpadBinding as NumpadBinding
import app.ui.appactions.AppActionsFragment

class NumpadFragment : AppActionsFragment() {

    private lateinit var binding: NumpadBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = NumpadBinding.inflate(inflater).also {
            it.callback = viewModel
            it.lifecycleOwner = this
        }

        return binding.root
    }

}
