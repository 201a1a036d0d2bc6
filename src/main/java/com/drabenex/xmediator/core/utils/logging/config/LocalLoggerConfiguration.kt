/*
 * Holds the output pattern and an optional cap on message length for on-device logging, and hands
 * all category and level filtering to the wrapped CategoryLoggerConfiguration.
 */
package com.drabenex.xmediator.core.utils.logging.config

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class LocalLoggerConfiguration(
    val pattern: String,
    private val categoryLoggerConfiguration: CategoryLoggerConfiguration,
    val maxMessageLength: Int?
) : LoggerConfiguration {
    override fun allows(category: Category, level: Level): Boolean =
        categoryLoggerConfiguration.allows(category, level)
}
