package com.weldedor.android.xmediator.core.fullscreen

import android.app.Activity

/**
 * One fullscreen ad of a placement as the auto-loading layer drives it.
 */
interface FullscreenWrapper<T> {
    val ad: T
    fun load()
    fun destroy()
    fun isReady(): Boolean
    fun show(activity: Activity, adSpace: String?)
}
