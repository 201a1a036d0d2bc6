package com.drabenex.xmediator.mediation.fairbid

/** The constant the adapter's library module generates and the debugging suite reads. */
object BuildConfig {
    const val VERSION_NAME = "3.60.0"
}
