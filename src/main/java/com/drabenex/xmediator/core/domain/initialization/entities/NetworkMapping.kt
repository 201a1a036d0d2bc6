package com.drabenex.xmediator.core.domain.initialization.entities

/**
 * For the mediation called name, the network names it reports mapped to the partners' names.
 */
data class NetworkMapping(val name: String, val networks: Map<String, String>)
