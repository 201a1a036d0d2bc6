/*
 * Builds up to two loggers from the configuration, a local one and then a remote one, and passes
 * each init and log call to them in that order. The local logger comes from the configuration's
 * local part. When that part is absent, it comes from a fallback keyed on Category("ANY") that
 * uses the plain message pattern. clear does nothing here.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.CategoryLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.LocalLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration
import com.drabenex.xmediator.core.utils.logging.loggers.LocalLogger
import com.drabenex.xmediator.core.utils.logging.loggers.RemoteLogger

/**
 * Writes to logcat and to the log collector as the configuration says. Without a local
 * configuration, verbose logs everything to logcat and test logs INFO and above.
 */
internal class DefaultLoggerService(
    test: Boolean,
    verbose: Boolean,
    config: LoggersConfiguration,
    formatter: LogsFormatterService = LogsFormatterService()
) : LoggerService {

    /**
     * listOfNotNull drops the local slot when there is no local configuration and neither verbose
     * nor test is set. It drops the remote slot when config.remote is null. Verbose is checked
     * first, so verbose and test together give DEBUG. Example: with local null, verbose false and
     * test true, the list holds a LocalLogger at INFO, plus a RemoteLogger only if remote is set.
     */
    private val loggers: List<Logger> = listOfNotNull(
        (config.local ?: defaultLocal(if (verbose) Level.DEBUG else if (test) Level.INFO else null))
            ?.let { LocalLogger(it, formatter) },
        config.remote?.let { RemoteLogger(it, formatter) }
    )

    /**
     * Runs each logger's init one after another; an init that throws stops the ones after it.
     */
    override suspend fun init() = loggers.forEach { it.init() }

    /**
     * The message lambda is passed on unevaluated, so each logger decides whether to build the
     * string.
     */
    override fun log(timestamp: Long?, category: Category, level: Level, message: () -> String) =
        loggers.forEach { it.log(timestamp, category, level, message) }

    override fun clear() {}

    /**
     * A null level gives no fallback, which leaves the local slot empty.
     */
    private fun defaultLocal(level: Level?) = level?.let {
        LocalLoggerConfiguration(
            LogsFormatterService.DEFAULT_PATTERN,
            CategoryLoggerConfiguration(mapOf(Category("ANY") to it)),
            null
        )
    }
}
