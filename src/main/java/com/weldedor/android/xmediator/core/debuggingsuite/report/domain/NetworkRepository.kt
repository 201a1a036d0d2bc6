/*
 * Declares a store where partner lists are saved and later read back through partners.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.report.domain

import com.drabenex.xmediator.core.domain.initialization.entities.Partner

interface NetworkRepository {
    fun save(partners: List<Partner>)
    val partners: List<Partner>
}
