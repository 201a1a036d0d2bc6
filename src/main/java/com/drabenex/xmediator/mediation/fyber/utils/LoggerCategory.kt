/*
 * Exposes one shared NW-FYBER log category through a Category companion extension.
 */
package com.drabenex.xmediator.mediation.fyber.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val logCategory = Category("NW-FYBER")

internal val Category.Companion.fyberCategory: Category
    get() = logCategory
