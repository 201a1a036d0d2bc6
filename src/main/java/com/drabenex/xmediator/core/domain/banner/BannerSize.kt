/*
 * Maps the public Banner.Size options onto internal objects, each carrying a fixed width and
 * height.
 */
package com.drabenex.xmediator.core.domain.banner

import com.drabenex.xmediator.core.api.Banner

sealed class BannerSize private constructor(val width: Int, val height: Int) {
    object Phone : BannerSize(width = 320, height = 50 )
    object Mrec : BannerSize(width = 300, height = 250 )
    object Tablet : BannerSize(width = 728, height = 90 )

    companion object {
        /**
         * The when is used as an expression with no else branch, so any new Banner.Size value must
         * get a case here before this compiles.
         */
        fun from(bannerSize: Banner.Size): BannerSize =
            when (bannerSize) {
                Banner.Size.Phone -> Phone
                Banner.Size.Tablet -> Tablet
                Banner.Size.Mrec -> Mrec
            }
    }
}
