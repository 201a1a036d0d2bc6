package com.drabenex.xmediator.core.api.entities

import kotlin.time.Duration

/**
 * Duration is an inline class, so Kotlin would otherwise mangle the latency getter name. JvmName
 * gives Java callers getLatencyInMillis, and each subclass must repeat it so overrides keep that
 * name.
 */
sealed class PrebidResult {
    /**
     * The name of the mediated bidder.
     */
    abstract val bidderName: String

    /**
     * The id of the bid.
     */
    abstract val bidId: String

    /**
     * The amount of time this bidder took to answer.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("getLatencyInMillis")
    abstract val latency: Duration

    /**
     * The schema of this map may have not been yet declared so take about updating it
     * and strictly follow the agreed properties naming to avoid unintentional collisions.
     */
    abstract val extras: Map<String, Any?>

    /**
     * bidEcpm is nullable, so a success does not always carry a price.
     */
    data class SuccessResult(
        override val bidderName: String,
        override val bidId: String,
        @Suppress("INAPPLICABLE_JVM_NAME")
        @get:JvmName("getLatencyInMillis")
        override val latency: Duration,
        override val extras: Map<String, Any?>,
        /**
         * The computed eCPM.
         */
        val bidEcpm: Float?,
    ) : PrebidResult()

    /**
     * A failed bid carries an InstanceError instead of an eCPM.
     */
    data class FailureResult(
        override val bidderName: String,
        override val bidId: String,
        @Suppress("INAPPLICABLE_JVM_NAME")
        @get:JvmName("getLatencyInMillis")
        override val latency: Duration,
        override val extras: Map<String, Any?>,
        val error: InstanceError,
    ) : PrebidResult()
}
