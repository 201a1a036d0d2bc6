/*
 * Base for chain links that stop a load with an error. load calls matches first. On a hit it
 * builds the error, logs a warning with the error and its code, and returns it as the error side.
 * Otherwise it hands the unchanged arguments to nextCreator.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams
import com.drabenex.xmediator.mediation.prebid_mobile.utils.prebidMobileCategory

sealed class LoadParamsError : LoadParamsChain {

    /**
     * Must be assigned before load sees an input that does not match, or reading this lateinit
     * property throws.
     */
    internal lateinit var nextCreator: LoadParamsChain

    abstract fun matches(params: Map<String, Any?>?): Boolean

    abstract fun createError(): AdapterLoadError

    override fun load(
        params: Map<String, Any?>?,
        isRewarded: Boolean,
        logTag: String
    ): Either<AdapterLoadError, PrebidMobileLoadParams> {
        return if (matches(params)) {
            val error = createError()
            XMediatorLogger.warning(Category.prebidMobileCategory) { "LoadParamsError with error: $error - ${error.code}" }
            error(error)
        } else {
            nextCreator.load(params, isRewarded, logTag)
        }
    }
}
