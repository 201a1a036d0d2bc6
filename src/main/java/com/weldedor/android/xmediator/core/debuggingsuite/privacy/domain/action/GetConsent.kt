/*
 * Builds a stream of consent snapshots for the privacy screen. Each initialization status other
 * than NotInitialized triggers a fresh read of the consent manager's information and the
 * resolver's GDPR flag and strings, combined into one Consent. While the status is NotInitialized,
 * nothing passes through.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action

import com.drabenex.xmediator.consent.domain.ConsentResolver
import com.drabenex.xmediator.core.domain.consent.ConsentManager
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.Consent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.InitializationStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

internal class GetConsent(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val consentRepository: ConsentManager,
    private val consentResolver: ConsentResolver
) {

    fun execute(): Flow<Consent> =
        debuggingSuiteRepository.initializationStatus
            .filter { it != InitializationStatus.NotInitialized }
            .map {
                val information = consentRepository.getConsentInformation()
                Consent(
                    gdprApplies = consentResolver.gdprApplies().takeIf { gdpr -> gdpr != -1 },
                    tcString = consentResolver.tcString(),
                    acString = consentResolver.acString(),
                    usPrivacyString = consentResolver.usPrivacyString(),
                    consentInformation = information
                )
            }
            .onStart { Consent.notAvailable() }
}
