/*
 * Carries optional consent flags, where null means the flag was not provided, together with the
 * CMP automation switch and debug settings. It writes its own text form, equality and hashing.
 */
package com.drabenex.xmediator.core.api.entities

class ConsentInformation(
    val hasUserConsent: Boolean? = null,
    val doNotSell: Boolean? = null,
    val isChildDirected: Boolean? = null,
    val isCMPAutomationEnabled: Boolean = false,
    val cmpDebugSettings: CMPDebugSettings? = null
) {
    override fun toString(): String =
        "[hasUserConsent=$hasUserConsent, doNotSell=$doNotSell, isChildDirected=$isChildDirected, " +
            "isCMPAutomationEnabled=$isCMPAutomationEnabled, cmpDebugSettings=$cmpDebugSettings]"

    /**
     * Because of the javaClass check, an instance is never equal to an instance of a subclass.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ConsentInformation

        if (hasUserConsent != other.hasUserConsent) return false
        if (doNotSell != other.doNotSell) return false
        if (isChildDirected != other.isChildDirected) return false
        if (isCMPAutomationEnabled != other.isCMPAutomationEnabled) return false

        return true
    }

    /**
     * A null flag hashes to 0 and false hashes to 1237, so an all-null instance with automation
     * off gives 1237. With hasUserConsent true it gives 31 * 1231 + 1237 = 39398.
     */
    override fun hashCode(): Int {
        var result = hasUserConsent.hashCode()
        result += doNotSell.hashCode()
        result = 31 * (result + isChildDirected.hashCode())
        result += isCMPAutomationEnabled.hashCode()
        return result
    }
}
