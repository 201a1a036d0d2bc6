/*
 * Holds one event's display values already worked out by the mapper: resource ids for icon and
 * name, Int visibility values and a max-lines count, so views bind fields directly.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class ViewerEventUI(
    val uuid: String?,
    val lifecycleId: String?,
    val placementId: String,
    val placementIdMaxLines: Int,
    val timestamp: Long,
    @param:DrawableRes val drawableResId: Int,
    @param:StringRes val nameResourceId: Int,
    val mediationName: String,
    val mediationNameVisibility: Int,
    val adNetworkName: String?,
    val adNetworkNameVisibility: Int,
    val style: Int,
    val chipBackground: Int,
)
