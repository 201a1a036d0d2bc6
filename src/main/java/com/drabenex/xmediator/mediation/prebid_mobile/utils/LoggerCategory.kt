package com.drabenex.xmediator.mediation.prebid_mobile.utils

import com.drabenex.xmediator.core.utils.logging.Category

/**
 * One Category instance, so every prebidMobileCategory lookup returns the same object.
 */
private val loggerCategory = Category("NW-PBM")

val Category.Companion.prebidMobileCategory get() = loggerCategory
