/*
 * Holds an optional debug geography, and toString prints only its case name, such as EEA, or null.
 */
package com.drabenex.xmediator.core.api.entities

data class CMPDebugSettings(val cmpDebugGeography: CMPDebugGeography? = null) {
    override fun toString(): String =
        "CMPDebugSettings(cmpDebugGeography=${cmpDebugGeography?.let { it::class.simpleName }})"
}
