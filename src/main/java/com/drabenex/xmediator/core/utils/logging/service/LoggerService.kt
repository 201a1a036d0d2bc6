package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

/**
 * Where XMediatorLogger sends its lines: cached before start, written after it, dropped when
 * the start failed.
 */
internal interface LoggerService {
    suspend fun init()
    fun log(timestamp: Long?, category: Category, level: Level, message: () -> String)
    fun clear()
}
