/*
 * Holds the values a detail screen's header shows for one event, as one EventDetailUI entry: ids,
 * icon, placement, time, chip styling and optional names with their visibilities.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

internal data class EventDetailHeaderUI(
    val uuid: String?,
    val lifecycleId: String?,
    val iconResId: Int,
    val placementId: String,
    val timestamp: Long,
    val chipText: Int,
    val chipTextStyle: Int,
    val mediationName: String?,
    val mediationNameVisibility: Int,
    val adNetworkName: String?,
    val adNetworkNameVisibility: Int,
    val chipBackground: Int
) : EventDetailUI()
