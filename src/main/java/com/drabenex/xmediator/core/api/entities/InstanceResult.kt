/*
 * Records one instance's outcome: Success and Failure are attempted results carrying a latency,
 * while Unused carries only the instance information.
 */
package com.drabenex.xmediator.core.api.entities

import kotlin.time.Duration

sealed class InstanceResult {
    abstract val information: InstanceInformation

    /**
     * Groups the cases that have a latency, so callers can read timing from Success or Failure
     * through one type.
     */
    sealed class Attempted : InstanceResult() {
        // Exposed to Java as getLatencyInMillis()
        @Suppress("INAPPLICABLE_JVM_NAME")
        @get:JvmName("getLatencyInMillis")
        abstract val latency: Duration
    }

    data class Success(
        override val information: InstanceInformation,
        @Suppress("INAPPLICABLE_JVM_NAME")
        @get:JvmName("getLatencyInMillis")
        override val latency: Duration,
        val subNetworkName: String?,
        val creativeId: String?,
        val ecpm: Float,
        val mediation: String,
        val adNetwork: String,
    ) : Attempted() {
        /**
         * It is copied from information.name, and as a body property it is left out of equals,
         * copy and toString.
         */
        val networkName: String = information.name
    }

    data class Failure(
        override val information: InstanceInformation,
        @Suppress("INAPPLICABLE_JVM_NAME")
        @get:JvmName("getLatencyInMillis")
        override val latency: Duration,
        val error: InstanceError
    ) : Attempted()

    data class Unused(
        override val information: InstanceInformation
    ) : InstanceResult()
}
