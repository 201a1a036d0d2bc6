/*
 * Watches the accelerometer for a shake and then shows a floating button in the most recently
 * resumed activity; tapping it opens the debugging suite. Lifecycle callbacks registered at
 * construction track the latest resumed activity, and start() seeds that reference and registers
 * the sensor listener. Weak references keep the detector from holding an activity alive.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle

import com.drabenex.xmediator.core.api.XMediatorSdk
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.GestureDetector
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.FloatingButton

import java.lang.ref.WeakReference

import kotlin.math.abs
import kotlin.math.sqrt

internal class OneShakeDetector(private val application: Application) : GestureDetector {

    /**
     * Replaced on each resume and by start(); read only when a shake is detected, and gives null
     * once the activity is garbage collected.
     */
    private var currentActivity: WeakReference<Activity> = WeakReference(null)

    init {
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                }

                override fun onActivityStarted(activity: Activity) {
                }

                // Keeps the button on whatever screen is in front when the shake happens.
                override fun onActivityResumed(activity: Activity) {
                    currentActivity = WeakReference(activity)
                }

                override fun onActivityPaused(activity: Activity) {
                }

                override fun onActivityStopped(activity: Activity) {
                }

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle
                ) {
                }

                override fun onActivityDestroyed(activity: Activity) {
                }
            }
        )
    }

    override fun start(activityWeakReference: WeakReference<Activity>) {
        XMediatorLogger.info(Category.debuggingSuite) { "Gesture detection initialized" }
        currentActivity = activityWeakReference

        val sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

        // State shared across sensor events; starting at standard gravity (about 9.8) means a
        // single strong reading cannot trigger.
        var previousGForce = SensorManager.GRAVITY_EARTH
        var previousSign = 0
        sensorManager.registerListener(
            object : SensorEventListener {
                override fun onSensorChanged(sensorEvent: SensorEvent?) {
                    sensorEvent?.let { eventData ->
                        val x = eventData.values[0]
                        val y = eventData.values[1]
                        val z = eventData.values[2]
                        // Direction of the x-axis acceleration, 1 or -1; an x of zero gives NaN,
                        // which toInt turns into 0.
                        val xSign = (x / abs(x)).toInt()
                        val gForce = sqrt(x * x + y * y + z * z)

                        // A shake is two strong readings above 30 m/s² with opposite x direction,
                        // e.g. x=+35 then x=-32; readings of 30 or below neither trigger nor reset
                        // the state.
                        if (gForce > 30 && previousGForce > 30 && (xSign != previousSign)) {
                            showFloatingButton()
                        }
                        if (gForce > 30) {
                            previousSign = xSign
                            previousGForce = gForce
                        }
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                }
            },
            accelerometer,
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    private fun showFloatingButton() {
        XMediatorLogger.debug(Category.debuggingSuite) { "Gesture detected, attempting to show button..." }
        // Nothing is shown when no activity is still referenced.
        currentActivity.get()?.let { activity ->
            FloatingButton().showIn(activity) {
                launchDebuggingSuite(this)
            }
        }
    }

    /**
     * Opens the suite with the application context, not the activity.
     */
    private fun launchDebuggingSuite(detector: OneShakeDetector) {
        XMediatorSdk.openDebuggingSuite(detector.application)
    }
}
