/*
 * Sends every line to a CacheLogger and ignores init. clear empties that cache. cacheLogger is a
 * public property, so the code that starts the logger can reach the cached lines.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.loggers.CacheLogger

/**
 * Keeps the latest lines until the logger starts, which replays them.
 */
internal class NotInitializedLoggerService(val cacheLogger: CacheLogger = CacheLogger()) : LoggerService {
    override suspend fun init() {}

    override fun log(timestamp: Long?, category: Category, level: Level, message: () -> String) =
        cacheLogger.log(timestamp, category, level, message)

    override fun clear() {
        cacheLogger.clear()
    }
}
