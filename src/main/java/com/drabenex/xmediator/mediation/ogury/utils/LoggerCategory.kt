/*
 * Provides the shared NW-OGURY log category both as a companion property and as an internal
 * function.
 */
package com.drabenex.xmediator.mediation.ogury.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val categoryName = Category("NW-OGURY")

val Category.Companion.oguryCategory: Category
    get() = categoryName

internal fun Category.Companion.oguryCategory() = categoryName
