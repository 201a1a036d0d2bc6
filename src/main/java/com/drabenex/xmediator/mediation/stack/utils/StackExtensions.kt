package com.drabenex.xmediator.mediation.stack.utils

import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.mediation.stack.entities.Consent

/**
 * Maps the core consent configuration onto the stack Consent entity, copying the three flags and
 * unwrapping the economic area to its raw string.
 */
internal fun ConsentConfiguration.toConsent(): Consent = Consent(this)

private fun Consent(configuration: ConsentConfiguration): Consent = Consent(
    hasUserConsent = configuration.hasUserConsent,
    doNotSell = configuration.doNotSell,
    isChildDirected = configuration.isChildDirected,
    economicArea = configuration.economicArea?.value
)
