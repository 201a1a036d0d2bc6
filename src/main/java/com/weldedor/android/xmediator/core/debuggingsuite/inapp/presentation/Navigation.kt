package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

/**
 * Where the in-app testing screen goes next.
 */
internal sealed class Navigation {
    object Exit : Navigation()
}
