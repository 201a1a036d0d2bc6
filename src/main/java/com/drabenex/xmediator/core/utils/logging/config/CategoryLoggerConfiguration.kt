/*
 * Decides whether a log entry passes by comparing its level with the minimum level stored for its
 * category, or with the entry under anyCategory when the category has none of its own.
 */
package com.drabenex.xmediator.core.utils.logging.config

import androidx.annotation.VisibleForTesting
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class CategoryLoggerConfiguration(
    private val categories: Map<Category, Level>
) : LoggerConfiguration {

    override fun allows(category: Category, level: Level): Boolean {
        val configuredLevel = categories[category]

        return when {
            configuredLevel != null -> {
                // An explicit NONE entry blocks the category even when the ANY entry would let it
                // through.
                configuredLevel != Level.NONE && level >= configuredLevel
            }
            else -> {
                // Categories without their own entry fall back to the "ANY" entry
                val anyCategoryLevel = categories[anyCategory]
                // With no entry for either the category or ANY, nothing passes.
                anyCategoryLevel != null && level >= anyCategoryLevel
            }
        }
    }

    companion object {
        @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
        internal val anyCategory = Category("ANY")
    }
}
