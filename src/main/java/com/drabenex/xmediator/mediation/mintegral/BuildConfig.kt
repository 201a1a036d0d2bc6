package com.drabenex.xmediator.mediation.mintegral

/** The constant the adapter's library module generates and the debugging suite reads. */
object BuildConfig {
    const val VERSION_NAME = "16.9.71"
}
