/*
 * Caches a Mintegral bidder token, and returns null until an application context has been set.
 */
package com.drabenex.xmediator.mediation.mintegral.utils

import android.content.Context
import com.mbridge.msdk.mbbid.out.BidManager
import java.util.concurrent.atomic.AtomicReference

/**
 * The token fetcher defaults to BidManager::getBuyerUid and can be replaced through the
 * constructor.
 */
class BidderTokenProviderCache(
    private val getBidderToken: (context: Context) -> String = BidManager::getBuyerUid
) {

    private var applicationContext: Context? = null
    private val tokenCache: AtomicReference<String> = AtomicReference(null)

    /**
     * Uses the cached token when there is one and otherwise fetches one with the stored context,
     * then writes the result back to the cache.
     */
    suspend fun getToken(): String? =
        applicationContext?.let { context ->
            (tokenCache.get() ?: getBidderToken.invoke(context))
                .also { newValue -> tokenCache.set(newValue) }
        }

    fun setApplicationContext(applicationContext: Context) {
        this.applicationContext = applicationContext
    }
}
