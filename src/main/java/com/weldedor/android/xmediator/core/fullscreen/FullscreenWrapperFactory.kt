/*
 * Builds a placement's wrapper wired to the listener that drives reloading.
 */
package com.weldedor.android.xmediator.core.fullscreen

interface FullscreenWrapperFactory<T> {
    fun create(placementId: String, autoLoadingFullscreenListener: AutoLoadingFullscreenListener): FullscreenWrapper<T>
}
