package com.weldedor.android.xmediator.core.debuggingsuite.report.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget.X3MToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.action.GetAppInfo
import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.action.GetNetworksInfo
import com.weldedor.android.xmediator.core.debuggingsuite.report.presentation.AppInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.report.presentation.IntegrationReportContract
import com.weldedor.android.xmediator.core.debuggingsuite.report.presentation.IntegrationReportNotInitialized
import com.weldedor.android.xmediator.core.debuggingsuite.report.presentation.IntegrationReportViewModel
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.getDebuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName
import com.weldedor.android.xmediator.core.debuggingsuite.utils.addShareButton
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toJsonString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class IntegrationReportActivity : Activity() {
    private lateinit var presenter: IntegrationReportContract
    private lateinit var mainScope: CoroutineScope

    companion object {
        /**
         * The context should be an Activity. Starting from any other context without
         * FLAG_ACTIVITY_NEW_TASK can make startActivity throw, and no flag is added here.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.getDebuggingSuite()) { creationLogMessage() }
            context.startActivity(Intent(context, IntegrationReportActivity::class.java))
        }

        // Log messages
        private fun creationLogMessage() = "Creating IntegrationReportActivity..."

        /**
         * Closing the screen triggers onDestroy, which cancels the collectors and clears the
         * presenter.
         */
        private fun closeActivity(activity: Activity) {
            activity.finish()
        }
        private fun handleShareClick(activity: IntegrationReportActivity) {
            activity.presenter.onShareClicked()
        }
        /**
         * Share clicks go to the presenter. The share sheet itself opens later, from the shareInfo
         * collector in setupUi.
         */
        private fun addToolbarButtons(activity: IntegrationReportActivity, buttons: X3MToolbar.Buttons) {
            buttons.addShareButton {
                handleShareClick(activity)
            }
        }
        private fun successLogMessage(success: NetworkStatus.Successful) = "Found ${success.name} adapter version ${success.adapterVersion}"
        private fun missingAdapterLogMessage(adapter: NetworkStatus.MissingAdapter) = "Missing adapter for ${adapter.name}"
        private fun appInfoLogMessage(appInfo: AppInfoUI) = "App info -> appKey: ${appInfo.appKey}, SDK Version: ${appInfo.sdkVersion}, App Version: ${appInfo.appVersion}, Bundle ID: ${appInfo.bundleId}"
    }

    /**
     * This needs setContentView, mainScope and presenter to be set first. The toolbar lookup and
     * both lateinit reads would fail otherwise.
     */
    private fun setupUi() {
        findViewById<X3MToolbar>(R.id.toolbar).apply {
            setNavigationAction {
                closeActivity(this@IntegrationReportActivity)
            }
            buttons {
                addToolbarButtons(this@IntegrationReportActivity, this)
            }
        }

        // Every appInfoUI emission overwrites all six fields, so the latest value always wins.
        mainScope.launch {
            presenter.appInfoUI.collect {
                XMediatorLogger.debug(Category.getDebuggingSuite()) { appInfoLogMessage(it) }
                findViewById<TextView>(R.id.app_key).apply {
                    text = it.appKey
                }
                findViewById<TextView>(R.id.sdk_version).apply {
                    text = it.sdkVersion
                }
                findViewById<TextView>(R.id.app_version).apply {
                    text = it.appVersion
                }
                findViewById<TextView>(R.id.bundle_id).apply {
                    text = it.bundleId
                }
                findViewById<TextView>(R.id.ifa_id).apply {
                    text = it.ifa
                }
                findViewById<TextView>(R.id.xifa_id).apply {
                    text = it.xIfa
                }
            }
        }

        mainScope.launch {
            // Each emission opens one share sheet, so a repeated emission shares again.
            presenter.shareInfo.collect {
                share(this@IntegrationReportActivity, "Integration report", it.toJsonString())
            }
        }
    }

    /**
     * An empty list shows the empty message. A non-empty list hides any earlier error message and
     * adds one row per item, in list order.
     */
    fun showSuccessfulIntegrations(list: List<NetworkStatus.Successful>) {
        val successContainer: ViewGroup = findViewById<LinearLayout>(R.id.sdk_integrations)
        if (list.isEmpty()) {
            findViewById<TextView>(R.id.sdk_integrations_error_message).apply {
                visibility = View.VISIBLE
                text = resources.getText(R.string.com_weldedor_string_sdk_integrations_empty)
            }
        } else {
            findViewById<TextView>(R.id.sdk_integrations_error_message).apply {
                visibility = View.GONE
            }
            list.forEach {
                XMediatorLogger.debug(Category.getDebuggingSuite()) { successLogMessage(it) }
                // attachToRoot is false so the row gets the container's layout params but is not
                // attached yet. With true, inflate would return the container, and the lookups and
                // addView below would run on it.
                LayoutInflater.from(this@IntegrationReportActivity)
                    .inflate(R.layout.com_weldedor_layout_list_item_success_partner, successContainer, false)
                    .apply {
                        findViewById<TextView>(R.id.tv_network_name).text = it.name
                        findViewById<TextView>(R.id.tv_sdk_version).text = it.sdkVersion
                        findViewById<TextView>(R.id.tv_adapter_version).text = it.adapterVersion
                        findViewById<RemoteImageView>(R.id.iv_network_image).setNetworkImageUrlByName(it.name)
                        successContainer.addView(this)
                    }
            }
        }
    }

    /**
     * An empty list hides the whole missing-adapters section instead of showing an empty one.
     */
    fun showMissingAdapters(list: List<NetworkStatus.MissingAdapter>) {
        val missingContainer: ViewGroup = findViewById<LinearLayout>(R.id.adapter_missing_integrations)
        if (list.isEmpty()) {
            findViewById<View>(R.id.x3m_missing_integrations_view).apply {
                visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.x3m_missing_integrations_view).apply {
                visibility = View.VISIBLE
            }
            list.forEach {
                XMediatorLogger.debug(Category.getDebuggingSuite()) { missingAdapterLogMessage(it) }
                // Inflated detached for the same reason as the success rows. The row is attached
                // by the explicit addView below.
                LayoutInflater.from(this@IntegrationReportActivity)
                    .inflate(R.layout.com_weldedor_layout_list_item_missing_partner, missingContainer, false)
                    .apply {
                        findViewById<TextView>(R.id.tv_network_name).text = it.name
                        findViewById<TextView>(R.id.tv_adapter_error).text = it.error
                        findViewById<RemoteImageView>(R.id.iv_network_image).setNetworkImageUrlByName(it.name)
                        missingContainer.addView(this)
                    }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The scope must exist before setupUi and the networkInfo collector launch on it. It runs
        // on the main dispatcher so collectors can touch views directly.
        mainScope = CoroutineScope(DispatcherProvider().mainContext.value)
        window.statusBarColor = ContextCompat.getColor(this, R.color.com_weldedor_color_x3m_red)
        // The layout must be set before setupUi or any findViewById call, or the lookups return
        // null.
        setContentView(R.layout.com_weldedor_layout_activity_integration_report)
        // This is null when the theme has no action bar, so the safe call skips it.
        actionBar?.hide()
        // Without an initialized ServiceLocator, IntegrationReportNotInitialized is used, so the
        // screen can open without the SDK's dependencies.
        presenter = when (ServiceLocator.isInitialized()) {
            true -> {
                val getAppInfo = GetAppInfo(
                    ServiceLocator.context.applicationContext,
                    ServiceLocator.debuggingSuiteRepository,
                    ServiceLocator.trackingRepository,
                    consentManager = ServiceLocator.consentManager
                )
                val getNetworksInfo = GetNetworksInfo(
                    ServiceLocator.debuggingSuiteRepository,
                    ServiceLocator.networkStatusService
                )
                IntegrationReportViewModel(
                    getAppInfo,
                    getNetworksInfo
                )
            }
            else -> IntegrationReportNotInitialized()
        }

        // The presenter must be assigned before this, because setupUi reads its flows.
        setupUi()
        mainScope.launch {
            presenter.networkInfo.collect {
                when (it) {
                    // Both failure states hide the missing-adapters section and reuse the success
                    // section's message view for the reason.
                    NetworkInfo.SdkNotInitialized -> {
                        findViewById<View>(R.id.x3m_missing_integrations_view).apply {
                            visibility = View.GONE
                        }
                        findViewById<TextView>(R.id.sdk_integrations_error_message).apply {
                            visibility = View.VISIBLE
                            text = getString(R.string.com_weldedor_string_sdk_integrations_missing_init)
                        }
                    }
                    NetworkInfo.Failed -> {
                        findViewById<View>(R.id.x3m_missing_integrations_view).apply {
                            visibility = View.GONE
                        }
                        findViewById<TextView>(R.id.sdk_integrations_error_message).apply {
                            visibility = View.VISIBLE
                            text = getString(R.string.com_weldedor_string_sdk_integrations_init_failed)
                        }
                    }
                    is NetworkInfo.Success -> {
                        // With no adapters of either kind, the empty message replaces both lists.
                        if (it.hasNoAdapters()) {
                            findViewById<View>(R.id.x3m_missing_integrations_view).apply {
                                visibility = View.GONE
                            }
                            findViewById<TextView>(R.id.sdk_integrations_error_message).apply {
                                visibility = View.VISIBLE
                                text = getString(R.string.com_weldedor_string_sdk_integrations_empty)
                            }
                        } else {
                            showSuccessfulIntegrations(it.successAdapters)
                            showMissingAdapters(it.missingAdapters)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Collectors are cancelled before the presenter is cleared, so no emission reaches views
        // of a destroyed activity.
        mainScope.cancel()
        presenter.onCleared()
        super.onDestroy()
    }
}
