/*
 * Builds EventPayload values for one fixed placement and ad type. Callers pass only the
 * event-specific parts, and each of these defaults to null.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.initialization.SessionParamsRepository
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult

internal class EventPayloadFactory(
    private val placementId: String,
    private val adType: AdType,
    private val sessionParamsRepository: SessionParamsRepository
) {
    fun build(
        loadResult: LoadResult? = null,
        showDetails: ShowDetails? = null,
        httpError: HttpError? = null
    ): EventPayload {
        // The session id is fetched from the repository on each call rather than stored when the
        // factory is created.
        return EventPayload(
            sessionParamsRepository.getSessionId(),
            placementId,
            adType,
            loadResult,
            showDetails,
            httpError
        )
    }
}
