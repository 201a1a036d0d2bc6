package com.drabenex.xmediator.mediation.fairbid.utils

import com.drabenex.xmediator.core.utils.logging.Category

/**
 * Log tags for the base and postbid adapters, exposed below as Category.FairBid and
 * Category.FairBidPostbid.
 */
private val fairBidCategory = Category("NW-FAIRBID")

private val fairBidPostbidCategory = Category("NW-FAIRBID-POB")

val Category.Companion.FairBid: Category
    get() {
        return fairBidCategory
    }

val Category.Companion.FairBidPostbid: Category
    get() {
        return fairBidPostbidCategory
    }
