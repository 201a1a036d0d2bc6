/*
 * Tracks one current activity by replacing a weak reference whenever the application reports an
 * activity as started or resumed, and exposes it through topActivity. registerWith seeds the
 * reference with the given activity and attaches this object to the application's lifecycle
 * callbacks, first dropping any earlier registration. Destroy and the remaining callbacks only
 * log, so the reference clears only when the activity is garbage-collected.
 */
package com.weldedor.android.xmediator.core.domain.context

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.lang.ref.WeakReference

/**
 * Keeps a weak reference to the most recently started or resumed activity.
 */
internal object TopActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    /**
     * Starts empty, so topActivity is null until registerWith or a start or resume callback sets
     * it.
     */
    private var topActivityRef = WeakReference<Activity?>(null)

    val topActivity: Activity? get() = topActivityRef.get()

    fun describeRegisterFailure(throwable: Throwable): String {
        return "Failed to register activity lifecycle callbacks: ${throwable.message}"
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        XMediatorLogger.debug(Category.contextProvider) { describeCreated(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The reference is not cleared here, so a destroyed activity can still be returned until
        // it is collected.
        XMediatorLogger.debug(Category.contextProvider) { describeDestroyed(activity) }
    }

    override fun onActivityPaused(activity: Activity) {
        XMediatorLogger.debug(Category.contextProvider) { describePaused(activity) }
    }

    override fun onActivityResumed(activity: Activity) {
        topActivityRef = WeakReference(activity)
        XMediatorLogger.debug(Category.contextProvider) { describeResumed(activity) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        XMediatorLogger.debug(Category.contextProvider) { describeSaveState(activity) }
    }

    override fun onActivityStarted(activity: Activity) {
        // Both start and resume overwrite the reference. With A resumed and B then started, the
        // value becomes B and goes back to A only when A starts or resumes again; pausing or
        // stopping B does not reset it.
        topActivityRef = WeakReference(activity)
        XMediatorLogger.debug(Category.contextProvider) { describeStarted(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        XMediatorLogger.debug(Category.contextProvider) { describeStopped(activity) }
    }

    private fun describeStopped(activity: Activity) = "onActivityStopped: ${activity.javaClass.name}"

    private fun describeStarted(activity: Activity) = "onActivityStarted: ${activity.javaClass.name}"

    private fun describeSaveState(activity: Activity) = "onActivitySaveInstanceState: ${activity.javaClass.name}"

    private fun describeResumed(activity: Activity) = "onActivityResumed: ${activity.javaClass.name}"

    private fun describePaused(activity: Activity) = "onActivityPaused: ${activity.javaClass.name}"

    private fun describeDestroyed(activity: Activity) = "onActivityDestroyed: ${activity.javaClass.name}"

    private fun describeCreated(activity: Activity) = "onActivityCreated: ${activity.javaClass.name}"

    fun registerWith(activity: Activity) {
        try {
            XMediatorLogger.debug(Category.contextProvider) { describeRegister(activity) }

            // Unregistering first leaves a single registration after repeated calls, and setting
            // the reference directly gives topActivity a value before any callback arrives.
            activity.application.unregisterActivityLifecycleCallbacks(this)
            topActivityRef = WeakReference(activity)
            activity.application.registerActivityLifecycleCallbacks(this)
        } catch (ex: Throwable) {
            // Failures are only logged, and the reference keeps whatever value it held when the
            // exception was thrown.
            XMediatorLogger.warning(Category.contextProvider) { describeRegisterFailure(ex) }
        }
    }

    private fun describeRegister(activity: Activity) = "registerWith: ${activity.javaClass.name}"
}
