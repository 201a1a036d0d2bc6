package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity

/**
 * The most recently started or resumed activity (TopActivityLifecycleCallbacks), or null.
 */
internal fun interface TopActivityProvider {
    fun provide(): Activity?
}
