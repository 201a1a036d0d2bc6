/*
 * Settings screen that inflates a pad layout bound to the view model and wires four rows to
 * actions. Two rows forward clicks to the view model, one navigates through
 * SettingsFragmentDirections via NavigationHelper, and one opens an external URL. The binding is
 * created in onCreateView and must exist before onViewCreated attaches the listeners.
 */
package dev.renlalin.androidtvremote.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.appactions.AppActionsFragment
import app.databinding.PadViewBinding2
import dev.renlalin.androidtvremote.R
import navigation.NavigationHelper

class SettingsFragment : AppActionsFragment() {
    /**
     * Assigned in onCreateView and read in onViewCreated, so it is only safe to use once the view
     * has been inflated.
     */
    private lateinit var binding: PadViewBinding2

    private fun onPrimaryClick(fragment: SettingsFragment, view: View) {
        fragment.viewModel.onPrimarySettingClicked()
    }

    private fun onSecondaryClick(fragment: SettingsFragment, view: View) {
        fragment.viewModel.onSecondarySettingClicked()
    }

    private fun navigateToDestination(fragment: SettingsFragment, view: View) {
        NavigationHelper.navigateSafely(fragment.findNavController(), SettingsFragmentDirections.actionToFourth())
    }

    private fun openUrl(fragment: SettingsFragment, view: View) {
        // Builds a VIEW intent whose data is the URL from the details_url string resource, leaving
        // the system to choose an app that handles it.
        val intent = Intent("android.intent.action.VIEW")
        intent.data = Uri.parse(fragment.getString(R.string.details_url))
        fragment.startActivity(intent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val padViewBinding = PadViewBinding2.inflate(inflater)
        padViewBinding.setViewModel(viewModel)
        this.binding = padViewBinding
        // The lifecycle owner lets LiveData used in the layout update the views while this
        // fragment is active.
        padViewBinding.setLifecycleOwner(this)
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val fragment = this
        binding.footerRow.setOnClickListener { onPrimaryClick(fragment, it) }
        binding.optionRow.setOnClickListener { onSecondaryClick(fragment, it) }
        binding.detailsRow.setOnClickListener { navigateToDestination(fragment, it) }
        binding.actionRow.setOnClickListener { openUrl(fragment, it) }
    }
}
