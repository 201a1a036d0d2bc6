/*
 * Records one cached log call and keeps its message as an unevaluated lambda.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level

internal class CachedLog(
	val timestamp: Long,
	val category: Category,
	val level: Level,
	val message: () -> String
)
