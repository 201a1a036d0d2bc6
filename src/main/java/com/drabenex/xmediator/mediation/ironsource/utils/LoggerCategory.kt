/*
 * Exposes one shared "NW-IRONSOURCE" log category as an extension property on Category's
 * companion.
 */
package com.drabenex.xmediator.mediation.ironsource.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val ironSourceLogCategory = Category("NW-IRONSOURCE")
val Category.Companion.ironSourceCategory: Category get() = ironSourceLogCategory
