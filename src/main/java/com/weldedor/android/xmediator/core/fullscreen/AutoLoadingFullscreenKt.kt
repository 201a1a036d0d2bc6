/*
 * Adds the logging category used by the auto-loading ad code.
 */
@file:JvmName("AutoLoadingFullscreenKt")

package com.weldedor.android.xmediator.core.fullscreen

import com.drabenex.xmediator.core.utils.logging.Category

val Category.Companion.autoloadingAd: Category get() = Category("SI-AUTOLOADING-AD")
