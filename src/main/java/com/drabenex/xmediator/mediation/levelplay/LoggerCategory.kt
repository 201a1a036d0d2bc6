package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.LevelPlay: Category
    get() = Category("NW-LEVELPLAY")

/**
 * A separate category name from LevelPlay, so debug output carries its own tag.
 */
internal val debugCategory: Category = Category("NW-LEVELPLAY-DEBUG")
