/*
 * Answers whether a line of a given category and level may be written.
 */
package com.drabenex.xmediator.core.utils.logging.config

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal interface LoggerConfiguration {
    fun allows(category: Category, level: Level): Boolean
}
