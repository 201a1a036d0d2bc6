package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity

/**
 * Always returns the activity it was constructed with and holds that activity strongly for its
 * whole lifetime.
 */
internal class DefaultActivityProvider(private val activity: Activity) : ActivityProvider {
    override fun provide(): Activity = activity
}
