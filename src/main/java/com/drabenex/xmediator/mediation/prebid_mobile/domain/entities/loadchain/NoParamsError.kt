/*
 * Error link that ends the chain with InvalidConfiguration only when params itself is null. Any
 * map, even an empty one, is passed on.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class NoParamsError : LoadParamsError() {
    override fun matches(params: Map<String, Any?>?): Boolean = params == null

    override fun createError(): AdapterLoadError = AdapterLoadError.InvalidConfiguration
}
