package com.drabenex.xmediator.core.domain.initialization.entities

/**
 * A configured ad network: className names its MediationNetwork, extras are the parameters it is
 * initialized with.
 */
data class Partner(
    val id: String,
    val name: String,
    val className: String,
    val extras: Map<String, Any>,
)
