package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.initialization.entities.NetworkMapping
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Mediator

/**
 * The configuration's network mapping of a mediator (matched by its id); null when it has none.
 */
internal class NetworkMappingService(private val mappings: () -> List<NetworkMapping>) {
    fun map(mediator: Mediator): NetworkMapping? = mappings().firstOrNull { it.name.equals(mediator.id, ignoreCase = true) }
}
