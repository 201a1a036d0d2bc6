/*
 * Hosts the in-app network testing screen. onCreate builds a view model and the list adapter, then
 * collects the view model's networks flow into the adapter and its navigation flow to close the
 * screen, both on a main-thread coroutine scope. The view model is a working one when
 * ServiceLocator is initialized and a placeholder otherwise. Tapping a row opens a confirmation
 * dialog: it stops the running test if the row is the selected one, and otherwise starts a test
 * for that network. onDestroy cancels the scope and clears the view model.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetTestableNetworks
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.SaveSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.InAppNetworkTestingContract
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.InAppNetworkTestingViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.Navigation
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NotInitializedInAppNetworkTestingViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter.NetworkItemView
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter.NetworksListAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget.X3MToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Activity used to show the in-app testing screen.
 */
internal class InAppNetworkTestingActivity : Activity() {
    companion object {
        private val createLogMessage = { "Creating InAppNetworkTestingActivity..." }

        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite, createLogMessage)
            context.startActivity(Intent(context, InAppNetworkTestingActivity::class.java))
        }
    }

    private lateinit var viewModel: InAppNetworkTestingContract

    private lateinit var mainScope: CoroutineScope
    private lateinit var adapter: NetworksListAdapter

    /**
     * Index of the network marked selected in the latest list, or -1 when none is.
     * onNetworkClicked compares taps against it.
     */
    private var selectedIndex = -1

    private fun setupViewModel() {
        // Uses the main dispatcher so the flow collectors in onCreate can update the adapter and
        // finish the activity directly.
        mainScope = CoroutineScope(Dispatchers.Main)
        viewModel =
            if (ServiceLocator.isInitialized()) {
                InAppNetworkTestingViewModel(
                    testableNetworksUseCase =
                        GetTestableNetworks(
                            networkStatusService = ServiceLocator.networkStatusService.value,
                            debuggingSuiteRepository = ServiceLocator.debuggingSuiteRepository.value,
                        ),
                    selectedNetworkUseCase = ServiceLocator.getSelectedNetwork.value,
                    saveSelectedNetworkUseCase =
                        SaveSelectedNetwork(
                            selectedNetworkRepository = ServiceLocator.selectedNetworkRepository.value,
                        ),
                    clearSelectedNetworkUseCase =
                        ClearSelectedNetwork(
                            selectedNetworkRepository = ServiceLocator.selectedNetworkRepository.value,
                        ),
                )
            } else {
                NotInitializedInAppNetworkTestingViewModel()
            }

        // Created here rather than in setupViews, which reads it, so setupViewModel must run
        // first.
        adapter = NetworksListAdapter()
        adapter.onItemClickListener = { networkIndex -> onNetworkClicked(networkIndex) }
    }

    private fun setupViews() {
        val networksList = findViewById<ListView>(R.id.networksList)
        networksList.adapter = adapter

        // ListView calls this when a row moves to its scrap heap. The cast holds as long as every
        // row comes from NetworksListAdapter.
        networksList.setRecyclerListener { view -> recycleItemView(view as NetworkItemView) }

        val toolbar = findViewById<X3MToolbar>(R.id.toolbar)
        // The back arrow on the custom toolbar closes the screen.
        toolbar.setNavigationAction { finishActivity() }
    }

    private fun recycleItemView(view: NetworkItemView) {
        view.onViewRecycled()
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Example: with the second network selected, selectedIndex is 1. Tapping row 1 asks to stop
     * the test, and tapping row 0 asks to start one for that network.
     */
    private fun onNetworkClicked(networkIndex: Int) {
        if (networkIndex == selectedIndex) {
            showStopTestDialog()
        } else {
            showStartTestDialog(networkIndex)
        }
    }

    private fun onStartTestConfirmed(
        networkIndex: Int,
        dialog: DialogInterface,
        which: Int,
    ) {
        // The index is the row position the adapter reported when the row was tapped.
        viewModel.onNetworkSelected(networkIndex)
    }

    private fun onStopTestConfirmed(
        dialog: DialogInterface,
        which: Int,
    ) {
        viewModel.stopTest()
    }

    private fun showStartTestDialog(networkIndex: Int) {
        // The negative button has an empty handler. AlertDialog dismisses itself after either
        // button, so cancelling just closes the dialog.
        AlertDialog
            .Builder(this)
            .setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            .setMessage(R.string.com_weldedor_string_in_app_testing_dialog_start_message)
            .setPositiveButton(R.string.com_weldedor_string_in_app_testing_dialog_start_test) { dialog, which ->
                onStartTestConfirmed(networkIndex, dialog, which)
            }.setNegativeButton(R.string.com_weldedor_string_cancel) { dialog: DialogInterface, which: Int ->
                ignoreDialogClick(dialog, which)
            }.show()
    }

    private fun showStopTestDialog() {
        AlertDialog
            .Builder(this)
            .setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            .setMessage(R.string.com_weldedor_string_in_app_testing_dialog_stop_message)
            .setPositiveButton(R.string.com_weldedor_string_in_app_testing_dialog_stop_test) { dialog, which ->
                onStopTestConfirmed(dialog, which)
            }.setNegativeButton(R.string.com_weldedor_string_cancel) { dialog, which ->
                ignoreDialogCancel(dialog, which)
            }.show()
    }

    private fun ignoreDialogCancel(
        dialog: DialogInterface,
        which: Int,
    ) {}

    private fun ignoreDialogClick(
        dialog: DialogInterface,
        which: Int,
    ) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = ContextCompat.getColor(this, R.color.com_weldedor_color_x3m_red)

        setContentView(R.layout.com_weldedor_layout_activity_in_app_network_testing)
        // The platform action bar is hidden, since the layout supplies its own X3MToolbar.
        actionBar?.hide()

        setupViewModel()
        setupViews()

        mainScope.launch {
            // selectedIndex is recomputed on each emission before the adapter update, so later
            // taps are compared against the new selection. indexOfFirst gives -1 when nothing is
            // selected.
            viewModel.networks.collect { networks ->

                selectedIndex = networks.indexOfFirst { it.isSelected }

                adapter.submitList(networks)
            }
        }

        mainScope.launch {
            // Only Navigation.Exit is handled, and it closes the activity.
            viewModel.navigation.collect { navigation ->
                when (navigation) {
                    is Navigation.Exit -> finish()
                }
            }
        }
    }

    override fun onDestroy() {
        // Dropping the listener stops the adapter from calling back into the destroyed activity.
        // Cancelling the scope ends both collectors before the view model is cleared.
        adapter.onItemClickListener = null
        mainScope.cancel()
        viewModel.onCleared()

        super.onDestroy()
    }
}
