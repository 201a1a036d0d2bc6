/*
 * Carries one event's data: session, placement and ad type, plus a nullable load result, show
 * details or HTTP error.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult

/**
 * Unlike the other two nullable fields, httpError has no default, so callers must pass it, even as
 * null.
 */
class EventPayload internal constructor(
    val sessionId: String,
    val placementId: String,
    val adType: AdType,
    val loadResult: LoadResult? = null,
    val showDetails: ShowDetails? = null,
    val httpError: HttpError?,
)
