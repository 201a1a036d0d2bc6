/*
 * Holds the list of event detail rows shown for one placement.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

data class EventDetailsUI(
    val detailEvents: List<EventDetailUI>
)
