/*
 * Supplies the one logging category that every wrapper call logs under.
 */
package org.prebid.mobile

import com.drabenex.xmediator.core.utils.logging.Category

private val prebidMobileSdkCategory: Category = Category("NW-PBM-SDK")
/**
 * Returns the same stored Category instance on every access.
 */
val Category.Companion.categoryName: Category
    get() = prebidMobileSdkCategory
