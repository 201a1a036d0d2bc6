package com.drabenex.xmediator.core.domain.banner

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * How long a banner must stay on screen for its impression to count.
 */
internal data class ViewabilityConfig(val minVisibleTime: Duration) {
    companion object {
        val DEFAULT = ViewabilityConfig(1.seconds)
    }
}
