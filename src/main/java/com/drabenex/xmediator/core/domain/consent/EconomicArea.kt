/*
 * Gives the economic area string its own type, inlined as a String.
 */
package com.drabenex.xmediator.core.domain.consent

@JvmInline
value class EconomicArea(val value: String)
