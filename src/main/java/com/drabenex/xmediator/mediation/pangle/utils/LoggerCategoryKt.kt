/*
 * Creates two Pangle log categories once, at file level, and exposes each through a Category
 * companion property.
 */
package com.drabenex.xmediator.mediation.pangle.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val pangle = Category("NW-PANGLE")
private val pangleBidding = Category("NW-PANGLE-C2S")

internal val Category.Companion.pangleCategory: Category
    get() = pangle

internal val Category.Companion.pangleBiddingCategory: Category
    get() = pangleBidding
