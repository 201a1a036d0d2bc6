/*
 * Defines what the integration report screen observes, namely flows of app, network and share
 * data, and the two events it forwards: a share tap and teardown.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.ShareInfo
import kotlinx.coroutines.flow.Flow

internal interface IntegrationReportContract {
    val appInfoUI: Flow<AppInfoUI>
    val networkInfo: Flow<NetworkInfo>
    val shareInfo: Flow<ShareInfo>

    fun onShareClicked()

    fun onCleared()
}
