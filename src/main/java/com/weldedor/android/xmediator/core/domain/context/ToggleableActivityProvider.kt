package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

/**
 * Provides the top activity when enabled by toggles, falling back to the default provider otherwise.
 */
internal class ToggleableActivityProvider(
    private var defaultProvider: DefaultActivityProvider?,
    private val topActivityProvider: TopActivityProvider,
    private val topActivitiesProvider: TopActivitiesProvider,
) : ActivityProvider {

    /**
     * The toggles are read on every call, so a change takes effect on the next provide.
     */
    override fun provide(): Activity? {
        if (XMediatorToggles.useTopActivity) {
            val activity = getActivity()
            if (activity != null) {
                // Once a top activity is found with this toggle on, the reference to the default
                // provider and its activity is released.
                if (XMediatorToggles.contextDisableDefaultProvider) {
                    defaultProvider = null
                }
                XMediatorLogger.debug(Category.contextProvider) { describeContext(activity) }
                return activity
            } else {
                // A null result only logs a warning, then falls through to the default provider,
                // which gives no activity once released.
                XMediatorLogger.warning(Category.contextProvider) { topActivityReturnedNull() }
            }
        }
        return defaultProvider?.provide()
    }

    /**
     * useTopActivities selects the tracker of all created activities. Otherwise the most recently
     * started or resumed activity is used.
     */
    private fun getActivity(): Activity? = if (XMediatorToggles.useTopActivities) {
        topActivitiesProvider.provide()
    } else {
        topActivityProvider.provide()
    }

    companion object {
        private fun topActivityReturnedNull(): String = "TopActivityProvider returned null"

        private fun describeContext(activity: Activity): String {
            return "Returning context: ${activity::class.java.name}"
        }
    }
}
