/*
 * Main menu of the debugging suite: it builds a view model, wires the menu buttons to their
 * sub-screens and reacts to two view model flows to show or hide the selected-partner banner and
 * the testing tools button. The view model depends on whether ServiceLocator is initialized: a
 * MainMenuViewModel built from locator services if so, otherwise MainMenuNotInitialized. onCreate
 * must create the scope and view model before setupViews and the flow collectors run. onDestroy
 * clears the view model and cancels the scope, which stops both collectors. XMediatorToggles flags
 * decide whether in-app testing, the event viewer and the developer settings button appear.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.EventViewerActivity
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.view.InAppNetworkTestingActivity
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuContract
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.main.presentation.MainMenuViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.view.PrivacySettingsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.report.view.IntegrationReportActivity
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.view.TestingToolsActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class DebuggingSuiteActivity : Activity() {

    /**
     * Assigned once in onCreate and read by the collectors, the stop-test dialog and onDestroy, so
     * none of these may run before onCreate.
     */
    private lateinit var viewModel: MainMenuContract
    /**
     * Bound to Dispatchers.Main so collectors can touch views directly; it is a plain scope with
     * no lifecycle of its own, so onDestroy must cancel it.
     */
    private lateinit var mainScope: CoroutineScope

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.com_weldedor_color_background)
        setContentView(R.layout.com_weldedor_layout_activity_debugging_suite)
        actionBar?.hide()

        mainScope = CoroutineScope(Dispatchers.Main)
        // The locator's lazy values are only read when it reports itself initialized; otherwise
        // MainMenuNotInitialized stands in.
        viewModel = if (ServiceLocator.isInitialized()) {
            MainMenuViewModel(
                getSelectedNetwork = ServiceLocator.getSelectedNetwork.value,
                clearSelectedNetwork = ClearSelectedNetwork(ServiceLocator.selectedNetworkRepository.value),
                getAvailableTools = GetAvailableTools(ServiceLocator.testingToolsService.value)
            )
        } else {
            MainMenuNotInitialized()
        }
        setupViews()

        // Each emission re-reads liveTestingEnabled, so the in-app testing button follows the
        // toggle's value at emission time, overriding the initial state set in setupViews.
        mainScope.launch {
            viewModel.selectedNetwork.collect { name ->
                if (XMediatorToggles.liveTestingEnabled) {
                    findViewById<View>(R.id.buttonInAppTesting).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.buttonInAppTesting).visibility = View.GONE
                }
                // The banner needs both a non-null name and the toggle; a null name or a disabled
                // toggle hides it, for example after the selected network is cleared.
                if (name != null && XMediatorToggles.liveTestingEnabled) {
                    findViewById<TextView>(R.id.containerSelectedPartnerPartnerName).text = name
                    findViewById<View>(R.id.containerSelectedPartner).visibility = View.VISIBLE
                    findViewById<RemoteImageView>(R.id.networkImage).setNetworkImageUrlByName(name)
                } else {
                    findViewById<View>(R.id.containerSelectedPartner).visibility = View.GONE
                }
            }
        }
        mainScope.launch {
            viewModel.showTestingTools.collect { shouldShow ->
                val view = findViewById<View>(R.id.buttonTestingTools)
                // The click listener is attached only when the button is shown, so a hidden button
                // never gets a handler from this collector.
                if (shouldShow) {
                    view.visibility = View.VISIBLE
                    view.setOnClickListener {
                        TestingToolsActivity.launch(this@DebuggingSuiteActivity)
                    }
                } else {
                    view.visibility = View.GONE
                }
            }
        }
    }

    override fun onDestroy() {
        // The view model is cleared before the scope is cancelled and before super.onDestroy,
        // while both still exist.
        viewModel.onCleared()
        mainScope.cancel()
        super.onDestroy()
    }

    private fun setupViews() {
        findViewById<View>(R.id.iconToolbarClose).setOnClickListener {
            finish()
        }

        findViewById<View>(R.id.buttonIntegrationReport).setOnClickListener {
            IntegrationReportActivity.launch(this)
        }

        findViewById<View>(R.id.buttonInAppTesting).setOnClickListener {
            InAppNetworkTestingActivity.launch(this)
        }
        findViewById<View>(R.id.buttonFinishTest).setOnClickListener {
            showStopTestDialog()
        }

        // Hides the in-app entries immediately so they are not visible before the first
        // selectedNetwork emission.
        if (!XMediatorToggles.liveTestingEnabled) {
            findViewById<View>(R.id.buttonInAppTesting).visibility = View.GONE
            findViewById<View>(R.id.containerSelectedPartner).visibility =
                View.GONE
        }

        // Event viewer
        if (XMediatorToggles.isDebuggingSuiteEventViewerEnabled) {
            // The button is only made visible and clickable when the toggle is on; otherwise it
            // keeps whatever state the layout gives it.
            val eventViewer = findViewById<View>(R.id.buttonEventViewer)
            eventViewer.visibility = View.VISIBLE
            eventViewer.setOnClickListener {
                EventViewerActivity.launch(this)
            }
        }

        // Privacy
        findViewById<View>(R.id.buttonPrivacySettings).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                PrivacySettingsActivity.launch(this@DebuggingSuiteActivity)
            }
        }

        // Dev settings float button
        setupDeveloperSettingsButton()
    }

    private fun setupDeveloperSettingsButton() {
        // Without the toggle, no button is created and nothing is added to the content view.
        if (!XMediatorToggles.debuggingSuiteDeveloperSettings) return
        val devButton = TextView(this).apply {
            text = "Developer settings"
            setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.com_weldedor_color_on_background
                )
            )
            setOnClickListener { DeveloperSettingsScreen.showIn(this@DebuggingSuiteActivity) }
            // Converts 8 dp to pixels with the system display metrics and truncates, for example 8
            // × 2.75 = 22 px; the same value pads all four sides.
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f,
                Resources.getSystem().displayMetrics
            ).toInt().let { padding -> setPadding(padding, padding, padding, padding) }
        }
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        // Places the button at the bottom centre of the frame that holds the activity's content.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        // Adds the button on top of the inflated layout instead of replacing it, so it floats over
        // the menu.
        addContentView(devButton, layoutParams)
    }

    private fun showStopTestDialog() {
        // Only the positive button acts, by calling onFinishTestClicked; cancel just dismisses the
        // dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.com_weldedor_string_in_app_testing_dialog_title)
            .setMessage(R.string.com_weldedor_string_in_app_testing_dialog_stop_message)
            .setPositiveButton(R.string.com_weldedor_string_in_app_testing_dialog_stop_test) { _, _ ->
                viewModel.onFinishTestClicked()
            }
            .setNegativeButton(R.string.com_weldedor_string_cancel) { _, _ ->
                // Do nothing
            }
            .show()
    }

    companion object {
        fun launch(context: Context) {
            // Logs under the debuggingSuite category before the activity is started.
            XMediatorLogger.info(Category.debuggingSuite) { "Creating DebuggingSuiteActivity..." }
            context.startActivity(Intent(context, DebuggingSuiteActivity::class.java).apply {
                // NEW_TASK lets a non-Activity context, such as an application context, start this
                // screen.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }
}
