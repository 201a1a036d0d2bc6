/*
 * Models the result of gathering adapter status for the report: the SDK is not initialized, the
 * gathering failed, or it succeeded with adapter lists.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.report.domain

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

internal sealed class NetworkInfo {

    object SdkNotInitialized : NetworkInfo()
    object Failed : NetworkInfo()
    class Success(
        val successAdapters: List<NetworkStatus.Successful>,
        val missingAdapters: List<NetworkStatus.MissingAdapter>
    ) : NetworkInfo() {
        /**
         * True only when both lists are empty.
         */
        fun hasNoAdapters() = successAdapters.isEmpty() && missingAdapters.isEmpty()
    }
}
