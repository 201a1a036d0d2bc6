/*
 * Serves the report when the SDK is not initialized: the app and network flows each emit one fixed
 * placeholder and then complete, and both events do nothing.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.report.presentation

import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.ShareInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf

internal class IntegrationReportNotInitialized : IntegrationReportContract {
    override val appInfoUI: Flow<AppInfoUI> = flowOf(AppInfoUI.noData())
    override val networkInfo: Flow<NetworkInfo> = flowOf(NetworkInfo.SdkNotInitialized)
    /**
     * emptyFlow completes at once without emitting, so no share data is ever offered.
     */
    override val shareInfo: Flow<ShareInfo> = emptyFlow()

    override fun onShareClicked() = Unit

    override fun onCleared() = Unit
}
