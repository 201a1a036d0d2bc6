/*
 * Logs process foreground and background transitions under the APP-LIFECYCLE category by
 * registering an observer on the process-wide lifecycle.
 */
package com.drabenex.xmediator.core.utils.logging

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AppLifecycleLogger {
    private val appLifecycleCategory: Category = Category("APP-LIFECYCLE")

    /**
     * Lifecycle observers must be added on the main thread, so this switches to Dispatchers.Main
     * first.
     */
    suspend fun subscribeToLifecycleEvents() = withContext(Dispatchers.Main) {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
    }
    private fun backgroundMessage(): String = "App sent to background"

    private fun foregroundMessage(): String = "App is now in foreground"
    /**
     * ON_STOP of the process owner marks the app going to the background, and ON_START marks it
     * coming back; each writes one info line.
     */
    private val lifecycleObserver = object : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onBackground() {
            XMediatorLogger.info(appLifecycleCategory) { backgroundMessage() }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onForeground() {
            XMediatorLogger.info(appLifecycleCategory) { foregroundMessage() }
        }
    }
}
