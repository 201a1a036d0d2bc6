package com.drabenex.xmediator.core.domain.initialization.entities

/**
 * The app's configuration from the SDK's backend; appId is null until it has arrived.
 */
data class InitializationData(
    val appId: String? = null,
    val partners: List<Partner> = emptyList(),
    val placements: List<Placement> = emptyList(),
    val networkMappings: List<NetworkMapping> = emptyList(),
)
