package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

/**
 * A row of the event detail list: a placement's header or one of its history entries.
 */
sealed class EventDetailUI
