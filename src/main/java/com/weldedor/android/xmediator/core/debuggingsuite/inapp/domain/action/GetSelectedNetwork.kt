/*
 * Checks the stored network name against the current network statuses and returns it only when a
 * successful status has the same name. The one-shot path reads the stored name once. The flow path
 * first follows the suite's initialization status and emits null until that status reports
 * success. After that, it follows the stored name and checks each new value the same way.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class GetSelectedNetwork(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val selectedNetworkRepository: SelectedNetworkRepository,
    private val networkStatusService: NetworkStatusService
) {
    suspend fun execute(): String? {
        // If no name is stored, the method returns null without querying any network statuses.
        val name = selectedNetworkRepository.readNetworkName() ?: return null
        return networkStatusService
            .getNetworksStatus()
            .filterIsInstance<NetworkStatus.Successful>()
            .firstOrNull { it.name == name }
            ?.name
    }

    suspend fun executeAsFlow(): Flow<String?> = flow {
        debuggingSuiteRepository.initializationStatus.collect {
            when (it) {
                InitializationStatus.Failed,
                InitializationStatus.Initializing,
                InitializationStatus.NotInitialized -> emit(null)
                InitializationStatus.Success -> {
                    // Each new stored name triggers a fresh status query. This collect suspends
                    // the outer one, so later initialization changes are seen only after the name
                    // flow completes.
                    selectedNetworkRepository.readNetworkNameAsFlow().collect { name ->
                        val networkName = networkStatusService
                            .getNetworksStatus()
                            .filterIsInstance<NetworkStatus.Successful>()
                            .firstOrNull { it.name == name }
                            ?.name
                        // Emits null whenever no successful status matches the stored name.
                        emit(networkName)
                    }
                }
            }
        }
    }
}
