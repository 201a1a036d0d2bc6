/*
 * Tags log lines for one ad instance: each call maps the ad type string to a category, prefixes
 * the message with the uuid in parentheses and hands it to XMediatorLogger at the chosen level.
 */
package com.drabenex.xmediator.core.utils.logging

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType

internal class AdTypeLogger(
    private val adType: String,
    private val uuid: String
) {

    fun log(verbosity: Level, message: () -> String) {
        val category = calculateCategory()

        when (verbosity) {
            Level.DEBUG -> XMediatorLogger.debug(category) { prefixedDebugMessage(message) }
            Level.INFO -> XMediatorLogger.info(category) { prefixedInfoMessage(message) }
            Level.WARN -> XMediatorLogger.warning(category) { prefixedWarnMessage(message) }
            Level.ERROR -> XMediatorLogger.error(category) { prefixedErrorMessage(message) }
            // NONE drops the call, and the message lambda is never run.
            Level.NONE -> Unit
        }
    }

    /**
     * Known long names map to the shared constants. Any other string, such as "native", becomes a
     * new Category wrapping that string.
     */
    private fun calculateCategory(): Category {
        return when (adType) {
            AdType.BANNER.longName -> Category.banner
            AdType.INTERSTITIAL.longName -> Category.interstitial
            AdType.REWARDED.longName -> Category.rewarded
            else -> Category(adType)
        }
    }

    private fun prefixedDebugMessage(message: () -> String): String =
        "(${uuid}) ${message()}"

    private fun prefixedInfoMessage(message: () -> String): String =
        "(${uuid}) ${message()}"

    private fun prefixedWarnMessage(message: () -> String): String =
        "(${uuid}) ${message()}"

    private fun prefixedErrorMessage(message: () -> String): String =
        "(${uuid}) ${message()}"
}
