/*
 * Holds the partner list in memory only: it starts empty, and each save replaces the whole list
 * rather than merging into it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.report.infrastructure

import com.drabenex.xmediator.core.domain.initialization.entities.Partner
import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.NetworkRepository

internal class InMemoryNetworkRepository : NetworkRepository {
    override var partners: List<Partner> = emptyList()
        private set

    override fun save(partners: List<Partner>) {
        this.partners = partners
    }
}
