/*
 * Holds the app identity and consent values shown in the integration report, with every identifier
 * already held as a display string.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.report.presentation

import com.drabenex.xmediator.core.api.entities.ConsentInformation

internal data class AppInfoUI(
    val appKey: String,
    val sdkVersion: String,
    val bundleId: String,
    val appVersion: String,
    val ifa: String,
    val xIfa: String,
    val consentInformation: ConsentInformation,
) {
    companion object {
        /**
         * A placeholder with every text field set to "N/D" and both consent values null, for when
         * no real app data is available.
         */
        internal fun noData() =
            AppInfoUI(
                appKey = "N/D",
                sdkVersion = "N/D",
                bundleId = "N/D",
                appVersion = "N/D",
                ifa = "N/D",
                xIfa = "N/D",
                consentInformation = ConsentInformation(null, null),
            )
    }
}
