/*
 * Runs each task later on the Android main thread by posting it to a Handler on the main looper.
 */
package com.weldedor.android.xmediator.core.fullscreen

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

class MainThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())
    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
