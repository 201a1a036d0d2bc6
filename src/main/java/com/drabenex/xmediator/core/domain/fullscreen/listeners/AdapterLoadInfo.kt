package com.drabenex.xmediator.core.domain.fullscreen.listeners

/**
 * Information holder for an ad loading within a network adapter context.
 */
class AdapterLoadInfo internal constructor(
    /**
     * Eventually the creative ID of this ad, as it may not be provided by the adapter.
     */
    val creativeId: String? = null,
    val subNetwork: String? = null,
    /**
     * a dictionary holding extra information that can be provided by a given network, or empty if not.
     */
    val extras: Map<String, Any> = emptyMap()
) {
    /**
     * Equality is by value over creativeId, subNetwork and extras, the same fields hashCode uses.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AdapterLoadInfo

        if (creativeId != other.creativeId) return false
        if (subNetwork != other.subNetwork) return false
        return extras == other.extras
    }

    override fun hashCode(): Int {
        var result = creativeId?.hashCode() ?: 0
        result = 31 * result + (subNetwork?.hashCode() ?: 0)
        // With both IDs null and empty extras the result is 0, since each null contributes 0 and
        // an empty map hashes to 0.
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        return "AdapterLoadInfo[creativeId=$creativeId, subNetwork=$subNetwork, extras=$extras]"
    }
}
