package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity

/**
 * The first live activity of those tracked by TopActivitiesLifecycleCallbacks, or null.
 */
internal fun interface TopActivitiesProvider {
    fun provide(): Activity?
}
