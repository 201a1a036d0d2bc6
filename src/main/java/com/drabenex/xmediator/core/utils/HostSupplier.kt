/*
 * Holds the mutable base URLs for the API and the log collector, static for Java.
 */
package com.drabenex.xmediator.core.utils

object HostSupplier {
    @JvmStatic
    var host: String = "https://api.mediation.example/"
    @JvmStatic
    var loggerHost: String = "https://logs.collector.solarwinds.com"
}
