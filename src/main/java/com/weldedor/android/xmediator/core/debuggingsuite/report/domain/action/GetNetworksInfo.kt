/*
 * Converts the repository's stream of initialization states into a stream of network report
 * states, mapping each state as it arrives. Only a successful initialization queries the network
 * status service. That query's result is split into networks that loaded and networks missing
 * their adapter, each list sorted by name.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.report.domain.action

import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.NetworkInfo
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.InitializationStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetNetworksInfo(
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val networkStatusService: NetworkStatusService,
) {
    fun execute(): Flow<NetworkInfo> =
        debuggingSuiteRepository.initializationStatus.map { initStatus ->
            when (initStatus) {
                InitializationStatus.NotInitialized -> {
                    NetworkInfo.SdkNotInitialized
                }

                // Initializing is reported the same as Failed, and the output changes only when
                // the repository emits a new state.
                InitializationStatus.Initializing, InitializationStatus.Failed -> {
                    NetworkInfo.Failed
                }

                InitializationStatus.Success -> {
                    // The service is queried again on every Success emission, so the lists reflect
                    // the statuses at that moment.
                    networkStatusService.getNetworksStatus()
                        .let { networksStatus ->
                            val successfulNetworks =
                                networksStatus
                                    .filterIsInstance<NetworkStatus.Successful>()
                                    .sortedBy { it.name }
                            // Sorting by name makes the report order independent of the service's
                            // order; a status of any other kind ends up in neither list.
                            val missingAdapters =
                                networksStatus
                                    .filterIsInstance<NetworkStatus.MissingAdapter>()
                                    .sortedBy { it.name }
                            NetworkInfo.Success(
                                successAdapters = successfulNetworks,
                                missingAdapters = missingAdapters,
                            )
                        }
                }
            }
        }
}
