/*
 * Log sinks are initialized asynchronously, then receive optionally timestamped, lazily built
 * messages.
 */
package com.drabenex.xmediator.core.utils.logging

internal interface Logger {
    suspend fun init()
    fun log(timestamp: Long?, category: Category, level: Level, message: () -> String)
}
