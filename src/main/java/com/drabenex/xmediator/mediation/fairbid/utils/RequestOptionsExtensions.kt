/*
 * Builds FairBid request options, adding the given price as a floor_price custom parameter only
 * when it is non-null.
 */
package com.drabenex.xmediator.mediation.fairbid.utils

import com.fyber.fairbid.ads.RequestOptions

object RequestOptionsExtensions {
    fun toRequestOptions(price: String?): RequestOptions {
        return RequestOptions().also { options ->
            price?.let {
                options.setCustomParameters(mapOf("floor_price" to price))
            }
        }
    }
}
