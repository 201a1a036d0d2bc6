/*
 * Small conversions for the FairBid adapters, covering dp to pixels, impression data to the core's
 * impression info, and banner size mapping.
 */
package com.drabenex.xmediator.mediation.fairbid.utils

import android.content.res.Resources
import android.util.TypedValue
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.fyber.fairbid.ads.ImpressionData
import com.fyber.fairbid.ads.banner.BannerSize
import com.drabenex.xmediator.core.domain.banner.BannerSize as XMediatorBannerSize

/**
 * The result is truncated toward zero, so at density 2.625, 10 dp gives 26.25 and returns 26.
 */
fun Int.dpToPx(): Int {
    val metrics = Resources.getSystem().displayMetrics
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), metrics).toInt()
}

fun ImpressionData.toAdapterImpressionInfo(): AdapterImpressionInfo {
    // A null demandSource yields empty extras rather than a null entry.
    val data = demandSource?.run { mapOf("reported_sub_network" to this) } ?: emptyMap()
    return AdapterImpressionInfo(
        ecpm = getEcpm().toFloat(),
        extras = data
    )
}

/**
 * Only Mrec maps to MREC; every other core size maps to SMART.
 */
fun XMediatorBannerSize.toFairBidBannerSize() = if (this == XMediatorBannerSize.Mrec) {
    BannerSize.MREC
} else {
    BannerSize.SMART
}
