/*
 * Inflates the functions layout with the shared view model as its binding callback. It hands
 * touches on its four buttons to the base class's debouncedClickHandler, not to the clickHandler
 * that the arrow pad uses.
 */
package dev.renlalin.androidtvremote.ui.remote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.FragmentFunctionsBinding as FunctionsBinding
import app.ui.appactions.AppActionsFragment

class FunctionsFragment : AppActionsFragment() {

    private lateinit var binding: FunctionsBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FunctionsBinding.inflate(inflater).also {
            it.callback = viewModel
            it.lifecycleOwner = this
        }

        // One listener instance serves all four buttons, so it has to tell them apart by the view
        // passed to onTouch.
        binding.debouncedButton1.setOnTouchListener(debouncedClickHandler);
        binding.debouncedButton2.setOnTouchListener(debouncedClickHandler);
        binding.debouncedButton3.setOnTouchListener(debouncedClickHandler);
        binding.debouncedButton4.setOnTouchListener(debouncedClickHandler
        )
        return binding.root
    }

}
