/*
 * Keeps the most recent log calls in a bounded LruList and stamps each with the time provider's
 * current time instead of the caller's timestamp. clear returns the cached entries and then
 * empties the cache.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger

internal class CacheLogger(capacity:Int = 20, private val timeProvider: TimeProvider = SystemTimeProvider()) : Logger {

    val cache = LruList<CachedLog>(capacity)

    override suspend fun init() {}

    override fun log(timestamp: Long?, category: Category, level: Level, message: () -> String) {
        // The message lambda is stored without being evaluated.
        cache.add(CachedLog(timeProvider.now(), category, level, message))
    }

    fun clear(): List<CachedLog> =
        cache.toList().also { cache.clear() }
}
