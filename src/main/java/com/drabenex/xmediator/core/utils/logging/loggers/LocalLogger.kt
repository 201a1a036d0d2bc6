/*
 * Writes allowed log calls to Android's Log, doing the work in coroutines launched on the given
 * scope. init starts the formatter's initialisation there without waiting for it to finish. log
 * checks the configuration first, so a disallowed call never evaluates its message lambda.
 * Formatting, truncation and the Log call then run asynchronously, and the empty handler swallows
 * any exception they throw.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import android.util.Log
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import com.drabenex.xmediator.core.utils.logging.Logger
import com.drabenex.xmediator.core.utils.logging.config.LocalLoggerConfiguration
import com.drabenex.xmediator.core.utils.logging.service.LogsFormatterService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class LocalLogger(
	private val config: LocalLoggerConfiguration,
	private val logsFormatterService: LogsFormatterService,
	private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : Logger {

	// Failures while logging are silently ignored
	private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

	override suspend fun init() {
		coroutineScope.launch(exceptionHandler) {
			logsFormatterService.init()
		}
	}

	override fun log(timestamp: Long?, category: Category, level: Level, message: () -> String) {
		if (config.allows(category, level)) {
			coroutineScope.launch(exceptionHandler) {
				val formattedMessage = logsFormatterService.format(
					pattern = config.pattern,
					timestamp = timestamp,
					level = level,
					category = category,
					message = if (config.maxMessageLength != null) {
						// take keeps at most maxMessageLength characters, so a cap of 5 turns
						// "timeout" into "timeo".
						message().take(config.maxMessageLength)
					} else {
						message()
					}
				)

				when (level) {
					Level.DEBUG -> Log.d(getTag(category), formattedMessage)
					Level.INFO -> Log.i(getTag(category), formattedMessage)
					Level.WARN -> Log.w(getTag(category), formattedMessage)
					Level.ERROR -> Log.e(getTag(category), formattedMessage)
					// NONE writes nothing.
					Level.NONE -> {}
				}
			}
		}
	}

	private fun getTag(category: Category): String {
		// A category whose marker is "net" gets the tag "[XMed:net]".
		return "[XMed:${category.marker}]"
	}
}
