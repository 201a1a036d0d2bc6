package com.drabenex.xmediator.mediation.ogury.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val categoryName = Category("NW-OGURY")

/**
 * Returns one shared instance used as the Ogury category for all adapter logging.
 */
val Category.Companion.oguryCategory: Category
    get() = categoryName
