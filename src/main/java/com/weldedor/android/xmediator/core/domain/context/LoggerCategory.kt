/*
 * Adds a contextProvider category to Category, backed by one instance that is created once and
 * returned on every access.
 */
package com.weldedor.android.xmediator.core.domain.context

import com.drabenex.xmediator.core.utils.logging.Category

public val Category.Companion.contextProvider: Category
    get() = contextProviderCategory

private val contextProviderCategory: Category = Category("CONTEXT-PROVIDER")
