/*
 * Resumes the banner's refresh timer when the app comes to the foreground, and pauses it for every
 * other visibility state.
 */
package com.drabenex.xmediator.core.api

import com.drabenex.xmediator.core.domain.banner.AppVisibilityState

internal class BannerAppVisibilityHandler(private val banner: Banner) {
    suspend operator fun invoke(appVisibilityState: AppVisibilityState) = when (appVisibilityState) {
        AppVisibilityState.Foreground -> banner.refreshTimer.resume()
        else -> banner.refreshTimer.pause()
    }
}
