package com.weldedor.android.xmediator.core.debuggingsuite.privacy.view

import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PrivacySettingsViewModel(
    private val getConsent: GetConsent,
    private val getNetworksConsent: GetNetworksConsent,
    private val viewModelScope: CoroutineScope = CoroutineScope(
        DispatcherProvider().mainContext.value
    )
) {

    /**
     * Starts as notAvailable, so observers get a value before the first consent emission.
     */
    private val consentState = MutableStateFlow<Consent>(Consent.notAvailable())
    /**
     * Exposed as a read-only Flow so only this class can write the state.
     */
    val consent: Flow<Consent> = consentState

    private val networksConsentState = MutableStateFlow<NetworksConsent>(NetworksConsent.NotAvailable)
    val networksConsent: Flow<NetworksConsent> = networksConsentState

    init {
        // Failures in either collection are logged as warnings, and the state keeps its last
        // value.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            XMediatorLogger.warning(Category.debuggingSuite) {
                "PrivacySettingsViewModel: ${exception.message} - ${exception.cause}" }
        }

        // Separate launches because collect suspends until its flow completes, so one collection
        // would block the other.
        viewModelScope.launch(exceptionHandler) {
            getConsent.execute().collect {
                consentState.value = it
            }
        }

        viewModelScope.launch(exceptionHandler) {
            getNetworksConsent.execute().collect {
                networksConsentState.value = it
            }
        }
    }

    /**
     * Cancels both collections; init runs only once, so this instance cannot restart them.
     */
    fun onCleared() {
        viewModelScope.cancel()
    }
}
