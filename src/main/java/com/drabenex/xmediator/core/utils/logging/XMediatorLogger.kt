/*
 * Routes every log call through a swappable service: before startup, calls go to a not-initialized
 * service, and startup swaps in either a working service or a disabled one.
 */
package com.drabenex.xmediator.core.utils.logging

import androidx.annotation.VisibleForTesting
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.drabenex.xmediator.core.utils.logging.service.DefaultLoggerService
import com.drabenex.xmediator.core.utils.logging.service.DisabledLoggerService
import com.drabenex.xmediator.core.utils.logging.service.LoggerService
import com.drabenex.xmediator.core.utils.logging.service.NotInitializedLoggerService

object XMediatorLogger {
    private val notInitializedService = NotInitializedLoggerService()
    /**
     * Replaced by startWith or startWithInitFailed; clear resets it to the same not-initialized
     * instance.
     */
    private var loggerService: LoggerService = notInitializedService

    @VisibleForTesting(otherwise = VisibleForTesting.NONE)
    internal fun clear() {
        loggerService.clear()
        loggerService = notInitializedService
    }

    fun debug(category: Category = Category.default, message: () -> String) {
        // Live calls pass a null timestamp; only replayed entries carry one.
        loggerService.log(null, category, Level.DEBUG, message)
    }

    fun info(category: Category = Category.default, message: () -> String) {
        loggerService.log(null, category, Level.INFO, message)
    }

    fun warning(category: Category = Category.default, message: () -> String) {
        loggerService.log(null, category, Level.WARN, message)
    }

    fun error(category: Category = Category.default, message: () -> String) {
        loggerService.log(null, category, Level.ERROR, message)
    }

    internal suspend fun startWith(
        test: Boolean,
        verbose: Boolean,
        config: LoggersConfiguration
    ) {
        // The service is swapped before init, so lines logged while init suspends go straight to
        // it and come out ahead of the replayed earlier ones.
        loggerService = DefaultLoggerService(test, verbose, config)
        loggerService.init()

        // Replay the logs that were cached before initialization
        notInitializedService.cacheLogger.cache.forEach {
            // Each replayed entry keeps its original timestamp.
            loggerService.log(it.timestamp, it.category, it.level, it.message)
        }

        notInitializedService.clear()
    }

    internal fun startWithInitFailed() {
        // Cached entries are dropped, not replayed.
        loggerService = DisabledLoggerService()
        notInitializedService.clear()
    }
}
