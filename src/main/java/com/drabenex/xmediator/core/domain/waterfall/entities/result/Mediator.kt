package com.drabenex.xmediator.core.domain.waterfall.entities.result

/**
 * Who mediates a waterfall instance: X3M is the SDK itself. id names the mediator's network mapping
 * in the configuration.
 */
enum class Mediator(val id: String) {
    X3M("X3M")
}
