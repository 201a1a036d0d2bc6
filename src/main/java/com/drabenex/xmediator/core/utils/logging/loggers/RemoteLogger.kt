/*
 * Formats the log entries that the configuration allows and forwards them to a Papertrail sender.
 * The log method returns at once, while truncation, formatting and sending run in a coroutine
 * launched on the logger's scope.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.RemoteLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class RemoteLogger(
    val config: RemoteLoggerConfiguration,
    val logsFormatterService: LogsFormatterService,
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    val papertrailLogger: PapertrailLogger? = buildHttpLogger(config)
) : Logger {

    /**
     * The empty handler drops failures from every coroutine that this logger launches.
     */
    val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    override suspend fun init() {
        // The formatter's init is launched without waiting, so a log call may format before that
        // init finishes.
        coroutineScope.launch(exceptionHandler) {
            logsFormatterService.init()
        }
    }

    override fun log(
        timestamp: Long?,
        category: Category,
        level: Level,
        message: () -> String
    ) {
        // The filter runs before launching, so the message lambda is never evaluated for rejected
        // entries.
        if (!config.allows(category, level)) {
            return
        }

        coroutineScope.launch(exceptionHandler) {
            val text =
                if (config.maxMessageLength != null) message().take(config.maxMessageLength) else message()
            val fmt = logsFormatterService.format(config.pattern, timestamp, level, category, text)
            papertrailLogger?.log(fmt)
        }
    }
}
