package com.drabenex.xmediator.mediation.stack

/** The constant the adapter's library module generates and the debugging suite reads. */
object BuildConfig {
    const val VERSION_NAME = "1.104.2"
}
