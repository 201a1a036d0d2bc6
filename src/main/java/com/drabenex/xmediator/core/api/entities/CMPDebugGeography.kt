/*
 * Maps an integer debug geography to three singleton cases, each of which keeps its own number.
 */
package com.drabenex.xmediator.core.api.entities

sealed class CMPDebugGeography(val value: Int) {
    object Disabled : CMPDebugGeography(0)
    object EEA : CMPDebugGeography(1)
    object NotEEA : CMPDebugGeography(2)

    companion object {
        /**
         * Any other number, such as 0, 7 or -1, yields Disabled.
         */
        fun from(value: Int) = when(value) {
            EEA.value -> EEA
            NotEEA.value -> NotEEA
            else -> Disabled
        }
    }
}
