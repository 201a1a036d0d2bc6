/*
 * Defines the main LevelPlay logging category, which the getter builds anew on each access, and a
 * separate debug category.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.LevelPlay: Category
    get() = Category("NW-LEVELPLAY")

internal fun Category.Companion.getLevelPlayCategory(): Category = LevelPlay

internal val debugCategory: Category = Category("NW-LEVELPLAY-DEBUG")
