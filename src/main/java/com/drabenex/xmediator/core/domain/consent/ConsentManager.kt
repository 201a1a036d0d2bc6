package com.drabenex.xmediator.core.domain.consent

import com.drabenex.xmediator.core.api.entities.ConsentInformation

/**
 * Keeps the consent the app gave, before or after the start, and hands it to the networks in
 * their params under the keys they read.
 */
internal class ConsentManager {
    @Volatile
    private var consentInformation = ConsentInformation()

    fun getConsentInformation(): ConsentInformation = consentInformation

    fun setConsentInformation(consentInformation: ConsentInformation) {
        this.consentInformation = consentInformation
    }

    fun params(): Map<String, Any> = consentInformation.run {
        listOfNotNull(
            hasUserConsent?.let { "com_drabenex_xmediator_has_user_consent" to it },
            doNotSell?.let { "com_drabenex_xmediator_do_not_sell" to it },
            isChildDirected?.let { "com_weldedor_xmediator_is_child_directed" to it },
        ).toMap()
    }
}
