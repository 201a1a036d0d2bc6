/*
 * Supplies an Activity to work with, or null when none exists.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity

internal interface ActivityProvider {
    fun provide(): Activity?
}
