/*
 * Turns a raw category name into a logger Category by uppercasing it with the English locale, so
 * the result does not depend on the device locale.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.Category
import java.util.Locale

internal object CategoryNameMapper : (String) -> Category {
    override fun invoke(name: String): Category =
        Category(name.uppercase(Locale.ENGLISH))
}
