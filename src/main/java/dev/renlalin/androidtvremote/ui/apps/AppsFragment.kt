/*
 * Hosts the apps list screen. onCreateView inflates the shared list layout and builds an
 * AppsAdapter whose row clicks launch an app and whose checkbox presses toggle favorites.
 * onViewCreated then observes appsState and settingsState on the view lifecycle. A null apps state
 * hides the list and shows the loading indicator, while a list is submitted to the adapter and
 * shown.
 */
package dev.renlalin.androidtvremote.ui.apps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.appactions.AppActionsFragment
import app.config.RemoteConfig
import dev.renlalin.androidtvremote.ui.apps.AppsAdapter.CheckedChangeListenerHolder
import dev.renlalin.androidtvremote.ui.apps.AppsAdapter.ClickListenerHolder
import app.ui.binding.EpgFragmentBinding

class AppsFragment : AppActionsFragment() {
    companion object {}

    private lateinit var binding: EpgFragmentBinding
    private var settings: RemoteConfig? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate with fragment binding
        binding = EpgFragmentBinding.inflate(inflater)

        binding.viewModel = viewModel
        // Specify the current fragment as lifecycle owner
        binding.lifecycleOwner = this
        // This screen signals a pending state with the loading indicator, so the empty-result
        // animation stays hidden.
        binding.noResultAnimation.visibility = View.GONE

        // bigNativeAds is read only when the adapter is built; while settings is null it defaults
        // to true, which means the big Google ad layout.
        val appsAdapter = AppsAdapter(
            viewModel,
            ClickListenerHolder {
                viewModel.launchApp(it)
            }, CheckedChangeListenerHolder { compoundButton, app, isChecked ->
                if (compoundButton.isPressed) {
                    // The isPressed check limits this to user touches, so checked changes made
                    // while binding a row don't toggle favorites.
                    viewModel.treatFavorite(app, isChecked)
                }
            },
            settings?.bigNativeAds ?: true
        )

        binding.epgList.adapter = appsAdapter

        binding.epgList.addItemDecoration(
            DividerItemDecoration(
                binding.epgList.context,
                DividerItemDecoration.VERTICAL
            )
        )
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so no
        // update touches a dead binding.
        viewModel.appsState.observe(viewLifecycleOwner) {
            if (it !== null) {
                // Get the adapter
                val adapter = binding.epgList.adapter as AppsAdapter
                // submitList() method is used to add apps to the adapter list
                adapter.submitList(it)
                binding.epgList.visibility = View.VISIBLE
                binding.loadingEpg.visibility = View.GONE
            } else {
                binding.epgList.visibility = View.GONE
                binding.loadingEpg.visibility = View.VISIBLE
            }
        }

        viewModel.settingsState.observe(viewLifecycleOwner) {
            it.toString()
            // Kept for the next adapter built in onCreateView; the adapter that already exists
            // keeps the bigNativeAds value it was given.
            settings = it
        }
    }
}
