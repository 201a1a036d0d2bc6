/*
 * Defines the one "NW-APS" logging category used by the APS code and maps ad types to log labels.
 */
package com.drabenex.xmediator.mediation.aps.utils

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.utils.logging.Category

private val categoryName = Category("NW-APS")

internal val Category.Companion.apsCategoryName get() = categoryName

internal fun Category.Companion.getCategoryName() = categoryName

internal fun AdType.getAdTypeLabel(): String {
    // Rewarded ads are labelled "Video"; with no else branch, every AdType constant must be
    // matched here.
    return when(this) {
        AdType.BANNER -> "Banner"
        AdType.INTERSTITIAL -> "Interstitial"
        AdType.REWARDED -> "Video"
    }
}
