/*
 * Pushes a user's privacy choices into the BidMachine SDK. A core consent configuration is first
 * turned into the stack Consent entity, then each field that is not null becomes one SDK setting:
 * GDPR scope and consent, the US privacy string, and the child-directed flag. Null fields leave
 * the matching SDK setting untouched.
 */
package com.drabenex.xmediator.mediation.stack.utils

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.mediation.stack.entities.Consent

import io.bidmachine.BidMachine

object Stack {

    /**
     * The match is exact and case-sensitive, so "EEA" counts as outside the area.
     */
    private fun isEeaArea(economicArea: String): Boolean =
        economicArea == "eea"

    fun applyConsentConfiguration(consentConfiguration: ConsentConfiguration) {
        applyConsent(consentConfiguration.toConsent())
    }

    fun applyConsent(consent: Consent) {
        // The GDPR scope is only set when a consent value is present; an economic area without a
        // consent value is dropped.
        consent.hasUserConsent?.also { hasUserConsent ->
            consent.economicArea?.also { economicArea ->
                BidMachine.setSubjectToGDPR(isEeaArea(economicArea))
            }
            BidMachine.setConsentConfig(hasUserConsent, null)
        }

        consent.doNotSell?.also { doNotSell ->
            BidMachine.setUSPrivacyString(if (doNotSell) "1-Y-" else "1-N-")
        }

        consent.isChildDirected?.also { isChildDirected ->
            BidMachine.setCoppa(isChildDirected)
        }
    }
}
