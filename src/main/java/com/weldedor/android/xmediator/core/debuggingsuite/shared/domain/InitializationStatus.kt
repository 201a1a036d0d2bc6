package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

/**
 * Where the SDK's start stands, as the debugging suite shows it.
 */
sealed class InitializationStatus {
    object NotInitialized : InitializationStatus()
    object Initializing : InitializationStatus()
    object Success : InitializationStatus()
    object Failed : InitializationStatus()
}
