/*
 * The app's key, package name and version name, sent with the configuration fetch.
 */
package com.drabenex.xmediator.core.domain.core

data class AppDetails(val appKey: String, val bundleId: String, val appVersion: String)
