package com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget.X3MToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworkConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.getDebuggingSuite
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class CMPVendorsActivity: Activity() {
    internal companion object {
        fun creationLogMessage() = "Creating CMPVendorsActivity..."

        fun launch(context: Context) {
            XMediatorLogger.info(getDebuggingSuite(Category)) { creationLogMessage() }
            context.startActivity(Intent(context, CMPVendorsActivity::class.java))
        }
    }

    /**
     * The private constructor means instances come only from bind, which needs the content view to
     * be set already.
     */
    internal class CMPVendorsActivityBinding private constructor(
        val toolbar: X3MToolbar,
        val networksConsentList: LinearLayout
    ) {
        internal companion object {
            /**
             * findViewById resolves only after setContentView, so onCreate calls this after
             * setting the layout.
             */
            fun bind(activity: CMPVendorsActivity): CMPVendorsActivityBinding =
                CMPVendorsActivityBinding(
                    toolbar = activity.findViewById(R.id.toolbar),
                    networksConsentList = activity.findViewById(R.id.networks_consent_list)
                )
        }
    }

    private lateinit var viewModel: CMPVendorsViewModel
    private lateinit var mainScope: CoroutineScope
    private lateinit var binding: CMPVendorsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.com_weldedor_color_x3m_red)
        setContentView(R.layout.com_weldedor_layout_activity_cmp_vendors)
        actionBar?.hide()

        viewModel = CMPVendorsViewModel(
            getNetworksConsent = GetNetworksConsent(
                networksConsentService = NetworksConsentService(
                    debuggingsuiteRepository = ServiceLocator.debuggingSuiteRepository.value,
                    networksRepository = ServiceLocator.networksRepository,
                    consentResolver = ServiceLocator.consentResolver.value
                )
            )
        )
        // Collection runs on the main context because it adds views; this scope is cancelled in
        // onDestroy.
        mainScope = CoroutineScope(DispatcherProvider().mainContext.value)

        // Must run before the collector starts, since the collector reads the lateinit binding
        // that bindToolbar assigns.
        bindToolbar()

        mainScope.launch {
            viewModel.networksConsent.collect { networksConsent ->
                when(networksConsent) {
                    // An unavailable result adds nothing and leaves the list as it is.
                    NetworksConsent.NotAvailable ->
                        return@collect
                    is NetworksConsent.Success ->
                        networksConsent
                }.apply {
                    // Sections are appended in a fixed order: unsupported, TCF not granted, AC not
                    // granted, TCF granted, AC granted. Only the first three are highlighted. An
                    // empty group adds neither its subtitle nor any items.
                    if(unavailableNetworks.isNotEmpty()) {
                        addSubtitle(binding.networksConsentList, R.string.com_weldedor_string_unsupported)

                        unavailableNetworks.forEach {
                            addConsentItem(binding.networksConsentList, it, true)
                        }
                    }
                    if(tcfNotGrantedNetworks.isNotEmpty()) {
                        addSubtitle(binding.networksConsentList, R.string.com_weldedor_string_tcf_not_granted)

                        tcfNotGrantedNetworks.forEach {
                            addConsentItem(binding.networksConsentList, it, true)
                        }
                    }
                    if(acNotGrantedNetworks.isNotEmpty()) {
                        addSubtitle(binding.networksConsentList, R.string.com_weldedor_string_ac_not_granted)

                        acNotGrantedNetworks.forEach {
                            addConsentItem(binding.networksConsentList, it, true)
                        }
                    }
                    if(tcfGrantedNetworks.isNotEmpty()) {
                        addSubtitle(binding.networksConsentList, R.string.com_weldedor_string_tcf_granted)

                        tcfGrantedNetworks.forEach {
                            addConsentItem(binding.networksConsentList, it, false)
                        }
                    }
                    if(acGrantedNetworks.isNotEmpty()) {
                        addSubtitle(binding.networksConsentList, R.string.com_weldedor_string_ac_granted)

                        acGrantedNetworks.forEach {
                            addConsentItem(binding.networksConsentList, it, false)
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The view model is cleared before the scope is cancelled. Both happen before
        // super.onDestroy.
        viewModel.onCleared()
        mainScope.cancel()
        super.onDestroy()
    }

    private fun bindToolbar() {
        binding = CMPVendorsActivityBinding.bind(this)

        binding.toolbar.setNavigationAction {
            this@CMPVendorsActivity.finish()
        }
    }

    private fun addSubtitle(networksConsentList: LinearLayout, title: Int) {
        (LayoutInflater.from(this@CMPVendorsActivity)
            .inflate(
                R.layout.com_weldedor_list_item_cpm_list_subtitle,
                networksConsentList,
                false
            ) as TextView).apply {
            text = getString(title)
            networksConsentList.addView(this)
        }
    }

    private fun addConsentItem(
        networksConsentList: LinearLayout,
        networkConsent: NetworkConsent,
        highlighted: Boolean
    ) {
        LayoutInflater.from(this@CMPVendorsActivity)
            .inflate(
                R.layout.com_weldedor_list_item_cmp_vendor,
                networksConsentList,
                false
            ).apply {
                val vendorId = networkConsent.vendorId
                findViewById<TextView>(R.id.name).apply {
                    text = networkConsent.name
                    // Highlighted rows, meaning unsupported or not granted, use the red color. The
                    // other rows use the on-background color.
                    setTextColor(
                        ContextCompat.getColor(
                            context,
                            if(highlighted)
                                R.color.com_weldedor_color_x3m_red
                            else
                                R.color.com_weldedor_color_on_background
                        )
                    )
                }
                findViewById<TextView>(R.id.vendorId).apply {
                    // A null vendor id hides the row completely with GONE. Otherwise the row is
                    // explicitly made visible, so it does not rely on the layout's default
                    // visibility.
                    if(vendorId == null)
                        visibility = View.GONE
                    else {
                        text = networksConsentList.context.getString(
                            R.string.com_weldedor_string_vendor_id,
                            vendorId.toString()
                        )
                        visibility = View.VISIBLE
                    }
                }
            }
            .let { networksConsentList.addView(it) }
    }
}
