/*
 * Turns the repository's stream of initialization states into a stream of network lists that can
 * be tested. Until initialization reports success, each emission is an empty list. On each Success
 * emission it asks the network status service afresh, keeps only successful statuses and sorts
 * them by name.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GetTestableNetworks(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val networkStatusService: NetworkStatusService,
) {
    suspend fun execute(): Flow<List<NetworkStatus.Successful>> {
        return debuggingSuiteRepository.initializationStatus
            .map { initializationStatus ->
                when (initializationStatus) {
                    // NotInitialized, Initializing and Failed all give an empty list, so
                    // collectors see no networks rather than an error.
                    InitializationStatus.NotInitialized -> emptyList()
                    InitializationStatus.Initializing -> emptyList()
                    InitializationStatus.Failed -> emptyList()
                    InitializationStatus.Success -> networkStatusService.getNetworksStatus()
                        .filterIsInstance<NetworkStatus.Successful>()
                        .sortedBy { it.name }
                }
            }
    }
}
