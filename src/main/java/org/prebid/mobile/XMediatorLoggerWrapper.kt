/*
 * Sends Prebid log messages to XMediatorLogger, one method per level, all under the single
 * category from Category.categoryName. Each method hands the logger a lambda that joins tag and
 * message, so callers never build the text themselves.
 */
package org.prebid.mobile

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

internal class XMediatorLoggerWrapper {

    /**
     * Joins tag and message with a colon, so tag "Ad" and message "loaded" become "Ad: loaded".
     */
    private fun format(tag: String, message: String): String = "$tag: $message"

    fun debug(tag: String, message: String) {
        XMediatorLogger.debug(Category.categoryName) {
            format(tag, message)
        }
    }

    fun error(tag: String, message: String) {
        XMediatorLogger.error(Category.categoryName) {
            format(tag, message)
        }
    }

    fun info(tag: String, message: String) {
        XMediatorLogger.info(Category.categoryName) {
            format(tag, message)
        }
    }

    fun warning(tag: String, message: String) {
        XMediatorLogger.warning(Category.categoryName) {
            format(tag, message)
        }
    }

}
