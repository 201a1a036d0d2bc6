/*
 * Records every activity the application reports as created, keyed by hash code and held weakly,
 * and answers topActivity with the earliest-inserted entry whose activity has not been collected.
 * registerWith has to run first with some activity: it seeds the map with that activity and
 * attaches this object to the application's lifecycle callbacks, first removing any earlier
 * registration. After that, onActivityCreated adds entries and onActivityDestroyed removes them,
 * while the other callbacks only log.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

/**
 * Tracks all created activities and returns the first one still alive.
 */
internal object TopActivitiesLifecycleCallbacks: Application.ActivityLifecycleCallbacks {

    /**
     * Insertion order decides the result, and re-putting an existing key keeps its original
     * position. For example, if A is registered and B is created later, topActivity returns A
     * while A is alive and returns B only once A is destroyed or collected.
     */
    private val activities: LinkedHashMap<Int, WeakReference<Activity>> = LinkedHashMap()
    val topActivity: Activity?
        get() {
            // Entries whose reference has been cleared are skipped but not removed, so they stay
            // until a destroy callback with the same hash code arrives.
            for (value in activities.values) {
                val activity = value.get()
                if (activity != null) {
                    XMediatorLogger.debug(Category.contextProvider) { describeTopActivity(activity) }
                    return activity
                }
            }
            // Reached when the map is empty or every reference has been collected.
            return null
        }

    private fun describeTopActivity(activity: Activity): String {
        return "returned top activity: ${describeActivity(activity)}"
    }

    fun describeRegisterFailure(throwable: Throwable): String {
        return "Failed to register activity lifecycle callbacks: ${throwable.message}"
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Keyed by hashCode, so an activity whose hash code matches an existing key replaces that
        // reference instead of adding an entry.
        activities[activity.hashCode()] = WeakReference(activity)
        XMediatorLogger.debug(Category.contextProvider) { describeCreated(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removal is by hash code alone; an activity never recorded here leaves the map unchanged.
        activities.remove(activity.hashCode())
        XMediatorLogger.debug(Category.contextProvider) { describeDestroyed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        XMediatorLogger.debug(Category.contextProvider) { describePaused(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        XMediatorLogger.debug(Category.contextProvider) { describeResumed(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        XMediatorLogger.debug(Category.contextProvider) { describeSaveState(activity) }
    }

    override fun onActivityStarted(activity: Activity) {
        XMediatorLogger.debug(Category.contextProvider) { describeStarted(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        XMediatorLogger.debug(Category.contextProvider) { describeStopped(activity) }
    }

    private fun describeStopped(activity: Activity) = "onActivityStopped: ${describeActivity(activity)}"

    private fun describeStarted(activity: Activity) = "onActivityStarted: ${describeActivity(activity)}"

    private fun describeSaveState(activity: Activity) = "onActivitySaveInstanceState: ${describeActivity(activity)}"

    private fun describeResumed(activity: Activity) = "onActivityResumed: ${describeActivity(activity)}"

    private fun describePaused(activity: Activity) = "onActivityPaused: ${describeActivity(activity)}"

    private fun describeDestroyed(activity: Activity) = "onActivityDestroyed: ${describeActivity(activity)}"

    private fun describeCreated(activity: Activity) = "onActivityCreated: ${describeActivity(activity)}"

    fun registerWith(activity: Activity) {
        try {
            XMediatorLogger.debug(Category.contextProvider) { describeRegister(activity) }

            // Unregistering before registering keeps this object registered at most once per
            // application when registerWith is called repeatedly.
            activity.application.unregisterActivityLifecycleCallbacks(this)
            // The given activity is stored directly, so it is tracked even if its creation came
            // before this object was listening.
            activities[activity.hashCode()] = WeakReference(activity)
            activity.application.registerActivityLifecycleCallbacks(this)
        } catch (ex: Throwable) {
            // Any failure, including one from the application lookup, is only logged, and the map
            // and registration stay as far as they got.
            XMediatorLogger.warning(Category.contextProvider) { describeRegisterFailure(ex) }
        }
    }

    private fun describeRegister(activity: Activity): String {
        return "registerWith: ${activity::class.java.name} ${activity.hashCode()}"
    }

    private fun describeActivity(activity: Activity): String{
        return "${activity::class.java.name} hashCode: ${activity.hashCode()}"
    }
}
