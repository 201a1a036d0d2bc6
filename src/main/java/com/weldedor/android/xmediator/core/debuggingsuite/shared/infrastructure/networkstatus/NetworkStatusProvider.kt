/*
 * Contract for sources of extra statuses, which CacheNetworkStatusMapperService appends after the
 * delegate's statuses.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.networkstatus

import com.drabenex.xmediator.core.domain.initialization.entities.Partner
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus

/**
 * Provides additional [NetworkStatus]es for the given partners.
 */
internal interface NetworkStatusProvider {
    /**
     * An empty list contributes nothing to the combined result.
     */
    suspend fun provideFor(partners: List<Partner>): List<NetworkStatus>
}
