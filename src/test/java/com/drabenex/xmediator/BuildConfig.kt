package com.drabenex.xmediator

/** The version the test network's module declares, as an adapter module's BuildConfig does. */
object BuildConfig {
    const val VERSION_NAME = "1.2.3"
}
