package com.drabenex.xmediator.mediation.ogury.utils

import com.drabenex.xmediator.core.utils.logging.Category

/**
 * One shared category, so every Ogury adapter log is tagged "NW-OGURY".
 */
private val categoryName = Category("NW-OGURY")

internal fun Category.Companion.oguryCategory() = categoryName
