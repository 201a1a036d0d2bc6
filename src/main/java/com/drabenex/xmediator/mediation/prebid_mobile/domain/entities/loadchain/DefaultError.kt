/*
 * Final error link: it matches every input, null params included, so any load that reaches it ends
 * with InvalidConfiguration.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

class DefaultError : LoadParamsError() {
    override fun matches(params: Map<String, Any?>?): Boolean = true

    override fun createError(): AdapterLoadError.InvalidConfiguration = AdapterLoadError.InvalidConfiguration
}
