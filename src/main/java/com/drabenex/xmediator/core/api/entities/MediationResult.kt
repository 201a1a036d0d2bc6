package com.drabenex.xmediator.core.api.entities

/**
 * Represents the result of an initialization flow.
 */
data class MediationResult(
    /**
     * The list of initialized ad networks
     */
    val networks: List<NetworkInitResult>,
)
