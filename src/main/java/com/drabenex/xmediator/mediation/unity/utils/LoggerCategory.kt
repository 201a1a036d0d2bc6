/*
 * Provides the single "NW-UNITY" log category. The function and the property both return the same
 * instance.
 */
package com.drabenex.xmediator.mediation.unity.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val loggerCategoryName = Category("NW-UNITY")

internal fun Category.Companion.loggerCategory(): Category = loggerCategoryName

internal val Category.Companion.loggerCategory: Category get() = loggerCategoryName
