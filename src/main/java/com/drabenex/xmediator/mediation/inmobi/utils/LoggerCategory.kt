package com.drabenex.xmediator.mediation.inmobi.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val inMobiCategory = Category("NW-INMOBI")

/**
 * Every read of Category.InMobi returns the same shared instance.
 */
internal val Category.Companion.InMobi: Category
    get() = inMobiCategory
