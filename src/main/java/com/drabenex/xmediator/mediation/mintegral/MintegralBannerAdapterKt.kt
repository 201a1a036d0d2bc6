/*
 * Maps the mediation core's BannerSize to the Mintegral SDK's BannerSize; width and height are
 * always passed as 0, and only the type varies.
 */
@file:JvmName("MintegralBannerAdapterKt")

package com.drabenex.xmediator.mediation.mintegral

import com.drabenex.xmediator.core.domain.banner.BannerSize

fun BannerSize.toMintegralBannerSize(): com.mbridge.msdk.out.BannerSize = mapBannerSize(this)

// 2 is the medium rectangle type, 3 the standard banner type
private fun mapBannerSize(bannerSize: BannerSize): com.mbridge.msdk.out.BannerSize = when (bannerSize) {
    BannerSize.Mrec -> com.mbridge.msdk.out.BannerSize(2, 0, 0)
    BannerSize.Phone -> com.mbridge.msdk.out.BannerSize(3, 0, 0)
    // Tablet and any size not listed get the same standard type as Phone.
    BannerSize.Tablet -> com.mbridge.msdk.out.BannerSize(3, 0, 0)
    else -> com.mbridge.msdk.out.BannerSize(3, 0, 0)
}
