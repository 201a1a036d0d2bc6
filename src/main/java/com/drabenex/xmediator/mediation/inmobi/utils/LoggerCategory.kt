package com.drabenex.xmediator.mediation.inmobi.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val inMobiLogCategory = Category("NW-INMOBI")

/**
 * Every read of Category.inMobiCategory returns the same shared instance.
 */
internal val Category.Companion.inMobiCategory: Category
    get() = inMobiLogCategory
