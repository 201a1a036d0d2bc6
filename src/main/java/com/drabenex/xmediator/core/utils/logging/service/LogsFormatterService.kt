/*
 * Turns a line into text by replacing placeholders in a pattern. init must run before {metadata}
 * is filled; until then that placeholder becomes an empty string.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Metadata
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Fills a pattern's placeholders: {time} (the line's timestamp, or now), {level}, {category},
 * {metadata} (country and user id) and {message}.
 */
internal class LogsFormatterService(private val userId: () -> String? = { null }) {
    // Written by init and read by format; @Volatile makes the written value visible to whichever
    // thread formats next.
    @Volatile
    private var metadata: Metadata? = null

    suspend fun init() {
        metadata = Metadata(Locale.getDefault().country, userId().orEmpty())
    }

    // Replacements run in order, and each later one searches text inserted by the earlier ones. A
    // message containing "{time}" stays literal, because the message is inserted last. A category
    // marker containing "{message}" would be replaced. The time is formatted with a new
    // SimpleDateFormat on each call.
    fun format(pattern: String, timestamp: Long?, level: Level, category: Category, message: String): String =
        pattern
            .replace("{time}", SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date(timestamp ?: System.currentTimeMillis())))
            .replace("{level}", level.name)
            .replace("{category}", category.marker)
            .replace("{metadata}", metadata?.toString().orEmpty())
            .replace("{message}", message)

    companion object {
        const val DEFAULT_PATTERN = "{message}"
    }
}
