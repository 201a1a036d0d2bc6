package com.drabenex.xmediator.mediation.applovin

/** The constant the adapter's library module generates and the debugging suite reads. */
object BuildConfig {
    const val VERSION_NAME = "13.2.0.2"
}
