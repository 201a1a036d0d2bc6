package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import com.drabenex.xmediator.core.utils.logging.Category

private val category = Category("DEBUGGING-SUITE")
/**
 * Exposes the shared DEBUGGING-SUITE logging category as Category.debuggingSuite.
 */
internal val Category.Companion.debuggingSuite: Category
    get() = category
