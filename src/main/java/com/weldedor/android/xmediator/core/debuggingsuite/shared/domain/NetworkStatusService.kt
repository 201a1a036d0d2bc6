/*
 * Builds the network status list by reading the saved partners and passing them to the mapper.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.NetworkRepository

import kotlinx.coroutines.withContext

class NetworkStatusService(
    private val networkRepository: NetworkRepository,
    private val networkStatusMapperService: NetworkStatusMapperService,
    private val coroutineDispatchers: DispatcherProvider,
) {
    /**
     * Both the repository read and the mapping run on the io dispatcher, and the caller then
     * resumes on its own context.
     */
    suspend fun getNetworksStatus(): List<NetworkStatus> = withContext(coroutineDispatchers.io.value) {
        networkStatusMapperService.toNetworksStatus(networkRepository.partners)
    }
}
