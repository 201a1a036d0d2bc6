package com.drabenex.xmediator.core.domain.waterfall

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LifecycleId
import java.util.UUID

/**
 * Each loaded ad, including one its network refreshed by itself, gets a lifecycle id of its own.
 */
internal class AdLifecycleFactory {
    fun create(): LifecycleId = LifecycleId(UUID.randomUUID().toString())
}
