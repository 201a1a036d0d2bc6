/*
 * Holds one shared log category, reachable as Category.stackCategory, for the stack adapter's
 * logging.
 */
package com.drabenex.xmediator.mediation.stack.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val STACK_CATEGORY = Category("NW-STACK")

internal val Category.Companion.stackCategory: Category get() = STACK_CATEGORY
