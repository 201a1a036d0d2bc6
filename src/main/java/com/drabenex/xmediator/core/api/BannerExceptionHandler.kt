/*
 * Coroutine exception handler that logs uncaught exceptions from banner coroutines under the
 * banner log category and does nothing else with them.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The given key is passed to the context element, so the handler is looked up under whatever key
 * the caller supplies.
 */
class BannerExceptionHandler(key: CoroutineExceptionHandler.Key) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(
        context: CoroutineContext,
        exception: Throwable
    ) {
        XMediatorLogger.error(Category.banner) { "Banner exception caught: $exception" }
    }
}
