/*
 * Accepts every logger call and does nothing, so lines sent through it are dropped and their
 * message lambdas are never evaluated.
 */
package com.drabenex.xmediator.core.utils.logging.service

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class DisabledLoggerService : LoggerService {
    override suspend fun init() {}
    override fun log(timestamp: Long?, category: Category, level: Level, message: () -> String) {}
    override fun clear() {}
}
