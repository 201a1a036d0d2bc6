/*
 * Defines two logging categories on Category's companion, "NW-FAIRBID" and "NW-FAIRBID-POB". They
 * are exposed through the public FairBid and FairBidPostbid properties and a JVM-named getter, and
 * each getter builds a new Category on every access.
 */
package com.drabenex.xmediator.mediation.fairbid.utils

import com.drabenex.xmediator.core.utils.logging.Category

internal val Category.Companion.fairBidCategory get() = Category("NW-FAIRBID")

internal val Category.Companion.fairBidPostbidCategory get() = Category("NW-FAIRBID-POB")

/**
 * JvmName sets this function's JVM method name to fairBidCategoryOf.
 */
@JvmName("fairBidCategoryOf")
internal fun Category.Companion.getFairBidCategory() = fairBidCategory

val Category.Companion.FairBid: Category
    get() {
        return fairBidCategory
    }

val Category.Companion.FairBidPostbid: Category
    get() {
        return fairBidPostbidCategory
    }
