/*
 * Two states the lifecycle-driven visibility flow sends for the app.
 */
package com.drabenex.xmediator.core.domain.banner

internal enum class AppVisibilityState { Background, Foreground }
