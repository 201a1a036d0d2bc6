/*
 * Turns the app-info and network-info actions into state that the UI observes, and on a share
 * click builds one ShareInfo from the latest values of both. Both collectors start in init on the
 * given scope, which defaults to the main context. Until each flow emits, the states hold
 * AppInfoUI.noData() and NetworkInfo.SdkNotInitialized. onCleared cancels the scope, which ends
 * collection and any pending share emission.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.report.presentation

import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.ShareInfo
import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.action.GetAppInfo
import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.action.GetNetworksInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class IntegrationReportViewModel(
    private val getAppInfo: GetAppInfo,
    private val getNetworksInfo: GetNetworksInfo,
    private val coroutineScope: CoroutineScope = CoroutineScope(DispatcherProvider().mainContext.value)
): IntegrationReportContract {
    
    private val appInfoUiState: MutableStateFlow<AppInfoUI> = MutableStateFlow(AppInfoUI.noData())
    
    private val networkInfoState: MutableStateFlow<NetworkInfo> = MutableStateFlow(NetworkInfo.SdkNotInitialized)
    private val networkInfoFlow: StateFlow<NetworkInfo> = networkInfoState
    
    /**
     * With no replay or buffer, emit suspends until every current collector receives the event,
     * and an event emitted while nobody collects is dropped rather than queued.
     */
    private val shareInfoEvents = MutableSharedFlow<ShareInfo>()
    private val shareInfoFlow: SharedFlow<ShareInfo> = shareInfoEvents.asSharedFlow()

    init {
        coroutineScope.launch {
            getNetworksInfo.execute()
                .collect {
                    networkInfoState.value = it
                }
        }

        coroutineScope.launch {
            getAppInfo.execute()
                .collect {
                    appInfoUiState.value = it
                }
        }
    }

    override val appInfoUI: Flow<AppInfoUI> get() {
        return appInfoUiState
    }

    override val networkInfo: Flow<NetworkInfo> get() {
        return networkInfoFlow
    }
    
    override fun onCleared() {
        coroutineScope.cancel()
    }

    override val shareInfo: Flow<ShareInfo> get() = shareInfoFlow

    override fun onShareClicked() {
        coroutineScope.launch {
            // Reads snapshots at click time, so a share made before loading finishes carries the
            // initial placeholder values.
            val uiState = appInfoUiState.value
            val networkInfo = networkInfoState.value
            shareInfoEvents.emit(ShareInfo.from(uiState, networkInfo))
        }
    }
}
