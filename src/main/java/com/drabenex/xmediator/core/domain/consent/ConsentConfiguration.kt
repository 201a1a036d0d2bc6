/*
 * Carries nullable consent flags and an economic area; omitting isChildDirected leaves it null.
 */
package com.drabenex.xmediator.core.domain.consent

class ConsentConfiguration(
    val hasUserConsent: Boolean?,
    val doNotSell: Boolean?,
    val economicArea: EconomicArea?,
    val isChildDirected: Boolean? = null
) {
    companion object
}
