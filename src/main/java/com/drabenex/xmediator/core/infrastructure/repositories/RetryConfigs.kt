package com.drabenex.xmediator.core.infrastructure.repositories

import com.drabenex.xmediator.core.domain.core.RetryConfig
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

object RetryConfigs {
    /**
     * 5 s, 10 s, 20 s, ... up to 2 minutes between tries.
     */
    val default = RetryConfig(initialDelay = 5.seconds, factor = 2.0, maxDelay = 2.minutes)
}
