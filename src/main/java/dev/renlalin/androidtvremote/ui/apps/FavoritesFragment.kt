/*
 * Hosts the favorites screen on the same list layout and adapter as the apps screen: row clicks
 * launch an app and checkbox presses add or remove favorites. onViewCreated observes
 * favoritesState and settingsState on the view lifecycle. A null favorites state hides the list
 * and shows the no-result animation, while a list is submitted to the adapter and shown.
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

class FavoritesFragment : AppActionsFragment() {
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
        binding.lifecycleOwner = this
        // This screen has no loading phase, so the loading indicator stays hidden and only the
        // no-result animation marks a null state.
        binding.loadingEpg.visibility = View.GONE

        // While settings is null, bigNativeAds defaults to true, which means the big Google ad
        // layout; the value is fixed once the adapter is built.
        val favoritesAdapter = AppsAdapter(
            viewModel,
            ClickListenerHolder {
                viewModel.launchApp(it)
            }, CheckedChangeListenerHolder { compoundButton, app, isChecked ->
                if (compoundButton.isPressed) {
                    // Only touch-driven changes reach the view model; checked changes made while a
                    // row is bound are ignored through isPressed.
                    viewModel.treatFavorite(app, isChecked)
                }
            },
            settings?.bigNativeAds ?: true
        )

        // Set the adapter for the fragment
        binding.epgList.adapter = favoritesAdapter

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
        // A null value here means there is nothing to show, not loading, hence the animation
        // rather than the loading indicator.
        viewModel.favoritesState.observe(viewLifecycleOwner) {
            if (it !== null) {
                // Get the adapter
                val adapter = binding.epgList.adapter as AppsAdapter
                // submitList() method is used to add apps to the adapter list
                adapter.submitList(it)
                binding.epgList.visibility = View.VISIBLE
                binding.noResultAnimation.visibility = View.GONE
            } else {
                binding.epgList.visibility = View.GONE
                binding.noResultAnimation.visibility = View.VISIBLE
            }
        }


        viewModel.settingsState.observe(viewLifecycleOwner) {
            it.toString()
            // Only adapters built in later onCreateView calls see this value.
            settings = it
        }
    }
}
