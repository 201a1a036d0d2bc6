package com.drabenex.xmediator.mediation.google_ads

/** The constant the adapter's library module generates and the debugging suite reads. */
object BuildConfig {
    const val VERSION_NAME = "24.2.0.0"
}
