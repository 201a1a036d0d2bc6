/*
 * Immutable record of one saved ad event. The nullable fields stay null when an event lacks that
 * data, such as the lifecycle id before any waterfall result exists.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadResult

/**
 * One ad event of a placement as the event viewer keeps it; timestamp in epoch milliseconds.
 */
data class ViewerEvent(
    val timestamp: Long,
    val sessionId: String,
    val placementId: String,
    val uuid: String?,
    val lifecycleId: String?,
    val type: Type,
    val adType: AdType,
    val loadResult: LoadResult?,
    val showDetails: ShowDetails?,
) {
    /**
     * The kind of each saved event; every ViewerEvent has exactly one.
     */
    enum class Type {
        Created, MatchedRequest, Impression, Clicked, AdReceivedFromBuffer, EarnedReward, StartedBuffering,
        Loading, FailedRequest, UnmatchedRequest, ImpressionError, Closed, Destroyed
    }
}
