/*
 * Exposes one shared NW-VUNGLE logging category as Category.Vungle.
 */
package com.drabenex.xmediator.mediation.vungle.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val vungleLogTag = Category("NW-VUNGLE")
val Category.Companion.Vungle: Category get() = vungleLogTag
