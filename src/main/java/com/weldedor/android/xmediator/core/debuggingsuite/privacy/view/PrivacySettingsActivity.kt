/*
 * Shows a debug screen of the app's privacy and consent state. onCreate builds a
 * PrivacySettingsViewModel from ServiceLocator dependencies, binds the layout's views, then starts
 * two collectors on a main-context coroutine scope. One collector fills the consent fields from
 * viewModel.consent, and the other sets the vendor counts and the vendors-list click from
 * viewModel.networksConsent. The binding must exist before either collector runs, and onDestroy
 * clears the view model and cancels the scope. Buttons copy the TC and additional-consent strings
 * to the clipboard or open CMPVendorsActivity.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget.X3MToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view.CMPVendorsActivity
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsentService
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PrivacySettingsActivity : Activity() {

    companion object {
        /**
         * Builds an explicit intent for this activity and starts it from the given context,
         * logging under the debugging-suite category first.
         */
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { "Creating PrivacySettingsActivity..." }
            val intent = Intent(context, PrivacySettingsActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * All three lateinit fields are assigned in onCreate, and onDestroy reads viewModel and
     * mainScope, so they must not be touched before onCreate runs.
     */
    private lateinit var viewModel: PrivacySettingsViewModel
    private lateinit var mainScope: CoroutineScope
    private lateinit var binding: PrivacySettingsActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.com_weldedor_color_x3m_red)
        // The layout must be set before setupViews, because the binding looks up every view with
        // findViewById on this content.
        setContentView(R.layout.com_weldedor_layout_activity_privacy_settings)
        // The screen uses the X3MToolbar from the layout instead of the window action bar.
        actionBar?.hide()

        // The view model is wired by hand. GetConsent and NetworksConsentService both take the
        // same debuggingSuiteRepository and consentResolver from ServiceLocator, so both flows
        // read the same consent source.
        viewModel = PrivacySettingsViewModel(
            getConsent = GetConsent(
                debuggingSuiteRepository = ServiceLocator.debuggingSuiteRepository.value,
                consentRepository = ServiceLocator.consentManager.value,
                consentResolver = ServiceLocator.consentResolver,
            ),
            getNetworksConsent = GetNetworksConsent(
                networksConsentService = NetworksConsentService(
                    debuggingSuiteRepository = ServiceLocator.debuggingSuiteRepository.value,
                    networksRepository = ServiceLocator.networksRepository,
                    consentResolver = ServiceLocator.consentResolver,
                )
            )
        )
        // Coroutines launched here run on DispatcherProvider's main context and live until
        // onDestroy cancels this scope.
        mainScope = CoroutineScope(DispatcherProvider().mainContext.value)

        // This assigns binding, which both collectors below dereference, so it has to run before
        // they are launched.
        setupViews()

        mainScope.launch {
            // Each emission rewrites every consent field, so the screen always reflects the latest
            // Consent. The container only becomes visible once the first value arrives.
            viewModel.consent.collect { consent ->
                binding.consentInformationContainer.visibility = View.VISIBLE
                binding.gdprAppliesTextView.text = consent.gdprApplies?.toString() ?: "N/D"
                // A null or whitespace-only TC string shows "N/D" and hides the copy button with
                // INVISIBLE. INVISIBLE keeps the button's layout space, so the row does not shift.
                if (consent.tcString.isNullOrBlank()) {
                    binding.buttonCopyTcString.visibility = View.INVISIBLE
                    binding.tcStringTextView.text = "N/D"
                } else {
                    binding.buttonCopyTcString.visibility = View.VISIBLE
                    binding.tcStringTextView.text = consent.tcString
                }

                if (consent.acString.isNullOrBlank()) {
                    binding.buttonCopyAcString.visibility = View.INVISIBLE
                    binding.acStringTextView.text = "N/D"
                } else {
                    binding.buttonCopyAcString.visibility = View.VISIBLE
                    binding.acStringTextView.text = consent.acString
                }

                binding.usPrivacyTextView.text = consent.usPrivacyString ?: "N/D"

                // The flag shows only when tcString is exactly null. An empty string still shows
                // "N/D" above but hides this flag.
                if (shouldShowUserConsentFlag(consent)) {
                    binding.hasUserConsentFlagTitle.visibility = View.VISIBLE
                    binding.hasUserConsentFlag.visibility = View.VISIBLE
                    binding.hasUserConsentFlag.text = consent.consentInformation.hasUserConsent?.toString() ?: "N/D"
                } else {
                    binding.hasUserConsentFlagTitle.visibility = View.GONE
                    binding.hasUserConsentFlag.visibility = View.GONE
                }

                binding.usPrivacyFlag.text = consent.consentInformation.doNotSell?.toString() ?: "N/D"
                binding.childDirectedFlag.text = consent.consentInformation.isChildDirected?.toString() ?: "N/D"

                // The CMP section is hidden only when both strings are null or empty. For example,
                // tcString null with acString "x" still shows the title and the vendors button.
                if (consent.tcString.isNullOrEmpty() && consent.acString.isNullOrEmpty()) {
                    binding.cmpIntegrationTitle.visibility = View.GONE
                    binding.vendorsListButton.visibility = View.GONE
                } else {
                    binding.cmpIntegrationTitle.visibility = View.VISIBLE
                    binding.vendorsListButton.visibility = View.VISIBLE
                }
            }
        }

        mainScope.launch {
            // Only Success results change the screen. Other NetworksConsent values leave the
            // counts and the click listener as they were.
            viewModel.networksConsent.collect { result ->
                if (result is NetworksConsent.Success) {
                    // The vendors button can be made visible by the consent collector before any
                    // Success arrives. Until then it has no click listener.
                    binding.vendorsListButton.setOnClickListener {
                        openVendorsList(this@PrivacySettingsActivity, it)
                    }

                    // An empty unavailable list hides the label entirely rather than showing a
                    // zero count.
                    if (result.unavailableNetworks.isEmpty()) {
                        binding.unsupportedVendors.visibility = View.GONE
                    } else {
                        binding.unsupportedVendors.text = getString(
                            R.string.com_weldedor_string_count_unsupported_vendors,
                            result.unavailableNetworks.size
                        )
                        binding.unsupportedVendors.visibility = View.VISIBLE
                    }

                    // TCF and additional-consent refusals are summed into one count. For example,
                    // 2 TCF plus 1 AC not-granted networks displays 3 through the plural-free
                    // string resource.
                    val notGrantedVendorsCount = result.tcfNotGrantedNetworks.size + result.acNotGrantedNetworks.size
                    if (notGrantedVendorsCount == 0) {
                        binding.notGrantedVendors.visibility = View.GONE
                    } else {
                        binding.notGrantedVendors.text = getString(
                            R.string.com_weldedor_string_count_not_granted_vendors,
                            notGrantedVendorsCount
                        )
                        binding.notGrantedVendors.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The view model is cleared before the scope is cancelled, and both happen before
        // super.onDestroy, so no collector updates views after the activity is gone.
        viewModel.onCleared()
        mainScope.cancel()
        super.onDestroy()
    }

    private fun setupViews() {
        // This assumes setContentView has already run, since bind resolves every view by id.
        binding = PrivacySettingsActivityBinding.bind(this)
        binding.toolbar.setNavigationAction {
            navigateBack(this)
        }

        binding.buttonCopyTcString.setOnClickListener {
            copyTcString(this, it)
        }
        binding.buttonCopyAcString.setOnClickListener {
            copyAcString(this, it)
        }
    }

    // The user consent flag is only shown when no TCF string is present
    private fun shouldShowUserConsentFlag(consent: Consent): Boolean = consent.tcString == null

    private fun navigateBack(activity: Activity) {
        activity.finish()
    }

    private fun copyTcString(activity: Activity, view: View) {
        // This copies whatever the TextView currently shows rather than the Consent object. The
        // button is only visible when a real string was displayed, so "N/D" is not normally
        // copied.
        val tcString = binding.tcStringTextView.text.toString()
        val message = activity.getString(R.string.com_weldedor_string_iab_tcstring_copied)
        val clipboard = activity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The clip label only names the entry in the clipboard. The copied text is the displayed
        // TC string.
        val clip = ClipData.newPlainText("IABTCF_TCString", tcString)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    private fun copyAcString(activity: Activity, view: View) {
        // This mirrors copyTcString but reads the additional-consent TextView and uses its own
        // label and toast message.
        val acString = binding.acStringTextView.text.toString()
        val message = activity.getString(R.string.com_weldedor_string_iab_addtl_copied)
        val clipboard = activity.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("IABTCF_AddtlConsent", acString)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    private fun openVendorsList(activity: Activity, view: View) {
        CMPVendorsActivity.launch(activity)
    }

    /**
     * Holds direct references to the sixteen views this screen updates, so the collectors avoid
     * repeated findViewById lookups. The private constructor makes bind the only way to create
     * one.
     */
    class PrivacySettingsActivityBinding private constructor(
        val toolbar: X3MToolbar,
        val buttonCopyTcString: View,
        val buttonCopyAcString: View,
        val tcStringTextView: TextView,
        val acStringTextView: TextView,
        val consentInformationContainer: View,
        val gdprAppliesTextView: TextView,
        val usPrivacyTextView: TextView,
        val hasUserConsentFlagTitle: TextView,
        val hasUserConsentFlag: TextView,
        val usPrivacyFlag: TextView,
        val childDirectedFlag: TextView,
        val cmpIntegrationTitle: View,
        val vendorsListButton: View,
        val unsupportedVendors: TextView,
        val notGrantedVendors: TextView
    ) {
        companion object {
            /**
             * Looks up each view by its layout id in constructor-parameter order. The generic type
             * on each findViewById call decides the cast, so each id must refer to a view of that
             * type.
             */
            fun bind(activity: PrivacySettingsActivity) = PrivacySettingsActivityBinding(
                activity.findViewById<X3MToolbar>(R.id.toolbar),
                activity.findViewById<View>(R.id.button_copy_tcstring),
                activity.findViewById<View>(R.id.button_copy_ac_string),
                activity.findViewById<TextView>(R.id.x3m_tcstring),
                activity.findViewById<TextView>(R.id.x3m_additional_consent),
                activity.findViewById<View>(R.id.x3m_consent_information_container),
                activity.findViewById<TextView>(R.id.x3m_gdpr_applies),
                activity.findViewById<TextView>(R.id.x3m_us_privacy),
                activity.findViewById<TextView>(R.id.x3m_title_has_user_consent_id),
                activity.findViewById<TextView>(R.id.x3m_has_user_consent_flag),
                activity.findViewById<TextView>(R.id.x3m_us_privacy_flag),
                activity.findViewById<TextView>(R.id.x3m_child_directed_flag),
                activity.findViewById<View>(R.id.cmpIntegrationTitle),
                activity.findViewById<View>(R.id.vendorsListButton),
                activity.findViewById<TextView>(R.id.unsupportedVendors),
                activity.findViewById<TextView>(R.id.notGrantedVendors)
            )
        }
    }
}
