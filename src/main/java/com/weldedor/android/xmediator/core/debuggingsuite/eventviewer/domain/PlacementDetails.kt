/*
 * Summarizes one placement's events. Network and mediation names come from the earliest-listed
 * event that yields one, and they are recomputed on each read.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain

class PlacementDetails(
    val placementId: String,
    val uuid: String?,
    val lifecycleId: String?,
    val events: List<ViewerEvent>
) {
    /**
     * Evaluated once at construction, so an empty list throws here.
     */
    val mostRecentEvent: ViewerEvent = this.events.first()

    val adNetworkName get() = events.firstNotNullOfOrNull {
        it.loadResult?.filledResult()?.adNetworkName()
    }

    val mediationName get() = events.firstNotNullOfOrNull {
        it.loadResult?.filledResult()?.mediation?.name
    }
}
