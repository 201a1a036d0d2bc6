/*
 * Builds one AutoLoadingFullscreen per placement, sharing the wrapper factory and eCPM service
 * across all of them and giving each its own RetryPolicy with the default retry configuration.
 */
package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.domain.core.RetryPolicy
import com.drabenex.xmediator.core.domain.core.RetryScheduler
import com.drabenex.xmediator.core.infrastructure.repositories.RetryConfigs
import com.drabenex.xmediator.core.utils.short
import com.weldedor.android.xmediator.core.domain.context.NotifiedEcpmService
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AutoLoadingAdFactory<T>(
    private val fullscreenWrapperFactory: FullscreenWrapperFactory<T>,
    private val notifiedEcpmService: NotifiedEcpmService
) {
    fun create(placementId: String): AutoLoadingFullscreen<T> {
        // Each ad gets its own scope on Dispatchers.Default with a SupervisorJob, so one failed
        // child coroutine does not cancel the scope's other children; this scope and an id made
        // from a random UUID go to the RetryScheduler.
        val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        return AutoLoadingFullscreen(
            fullscreenWrapperFactory = fullscreenWrapperFactory,
            placementId = placementId,
            retry = RetryPolicy(
                config = RetryConfigs.default,
                scheduler = RetryScheduler(coroutineScope, UUID.randomUUID().short())
            ),
            notifiedEcpmService = notifiedEcpmService,
        )
    }
}
