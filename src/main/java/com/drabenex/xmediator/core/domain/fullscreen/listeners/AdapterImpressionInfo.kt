package com.drabenex.xmediator.core.domain.fullscreen.listeners

/**
 * Information holder for an ad impression within a network adapter context.
 */
class AdapterImpressionInfo internal constructor(
    /**
     * Eventually the eCPM of this impression, as it may not be provided by the adapter.
     */
    var ecpm: Float? = null,
    /**
     * a dictionary holding extra information that can be provided by a given network, or empty if not.
     */
    val extras: Map<String, Any> = emptyMap()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdapterImpressionInfo

        // Both sides are compared as nullable Floats through equals, so two NaN values count as
        // equal.
        if (ecpm != other.ecpm) return false
        if (extras != other.extras) return false

        return true
    }

    /**
     * ecpm is mutable and feeds the hash, so changing it after storing the instance in a
     * hash-based collection breaks lookups.
     */
    override fun hashCode(): Int {
        var result = ecpm?.hashCode() ?: 0
        result = 31 * result + extras.hashCode()
        return result
    }
}
