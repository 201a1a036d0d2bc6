package com.drabenex.xmediator.core.domain.banner

/**
 * Whether a banner is on screen now.
 */
internal fun interface BannerViewable {
    fun isViewable(): Boolean
}
