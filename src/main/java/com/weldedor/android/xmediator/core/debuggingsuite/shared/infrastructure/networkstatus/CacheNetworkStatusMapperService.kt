/*
 * Wraps a delegate NetworkStatusMapperService and a list of NetworkStatusProviders, returning the
 * delegate's statuses followed by every provider's statuses, computed on the IO dispatcher. The
 * last result and the partner list it came from are kept in two mutable fields. A later call whose
 * partners match the saved list, ignoring order, returns the stored list without calling the
 * delegate or any provider.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.Partner
import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatusMapperService
import kotlinx.coroutines.withContext

/**
 * Caches the network statuses of the last requested partners so they are not computed again on every
 * [toNetworksStatus] call, combining the delegate [NetworkStatusMapperService] with the [NetworkStatusProvider]s.
 */
internal class CacheNetworkStatusMapperService(
    private val networkStatusMapperService: NetworkStatusMapperService,
    private val networkStatusProviders: List<NetworkStatusProvider>,
    private val coroutineDispatchers: DispatcherProvider,
) : NetworkStatusMapperService {
    /**
     * Starts empty, so a first call with an empty partner list already counts as a match and
     * returns the empty cached statuses.
     */
    private var savedPartners: List<Partner> = emptyList()
    private var networkStatuses: List<NetworkStatus> = emptyList()

    override suspend fun toNetworksStatus(partners: List<Partner>) =
        withContext(coroutineDispatchers.io.value) {
            if (isSamePartners(partners)) return@withContext networkStatuses

            val providerStatuses = networkStatusProviders.map { it.provideFor(partners) }
            // Providers run before the delegate; if the delegate throws, both fields keep their
            // previous values.
            networkStatuses =
                (networkStatusMapperService.toNetworksStatus(partners) + providerStatuses.flatten()).also { savedPartners = partners }

            networkStatuses
        }

    private fun isSamePartners(partners: List<Partner>): Boolean {
        if (savedPartners.size != partners.size) return false

        val copyPartners = partners.toMutableList()
        // Each saved partner must remove one equal element from the copy, so order is ignored but
        // duplicate counts must match: [A, A, B] against [A, B, B] fails on the second A.
        return savedPartners.all { copyPartners.remove(it) }
    }
}
