/*
 * Holds the server, output pattern and optional cap on message length for remote logging;
 * ServerConfiguration checks the URL, and the wrapped CategoryLoggerConfiguration filters by
 * category and level.
 */
package com.drabenex.xmediator.core.utils.logging.config

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class RemoteLoggerConfiguration(
    val server: ServerConfiguration,
    val pattern: String,
    private val categoryLoggerConfiguration: CategoryLoggerConfiguration,
    val maxMessageLength: Int?
) : LoggerConfiguration {
    fun isValidUrl(): Boolean = server.isValidUrl()

    override fun allows(category: Category, level: Level): Boolean =
        categoryLoggerConfiguration.allows(category, level)
}
