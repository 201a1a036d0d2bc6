package com.drabenex.xmediator.core.domain.banner

/**
 * Whether a banner's view is in a window.
 */
enum class ViewVisibilityState { Shown, Hidden }
