package com.drabenex.xmediator.core.api

/**
 * A banner ad. The ad-loading members come with the banner engine.
 */
class Banner {
    enum class Size { Phone, Tablet, Mrec }
}
