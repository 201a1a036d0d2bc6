/*
 * Exposes one shared log category, NW-MINTEGRAL, as an extension on Category's companion.
 */
package com.drabenex.xmediator.mediation.mintegral.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val mintegralLogCategory = Category("NW-MINTEGRAL")

val Category.Companion.mintegralCategory: Category
    get() = mintegralLogCategory
