/*
 * Caches a bidder token from an injectable fetch function, which defaults to
 * BidderTokenProvider.getBidderToken. getToken returns null until setApplicationContext has stored
 * a context, and fetches only while nothing is cached.
 */
package com.drabenex.xmediator.mediation.facebook.utils

import android.content.Context
import com.facebook.ads.BidderTokenProvider
import java.util.concurrent.atomic.AtomicReference

internal class BidderTokenProviderCache(
    private val bidderToken: (Context) -> String? = {
        BidderTokenProvider.getBidderToken(it)
    }
) {

    private val cachedToken = AtomicReference<String?>(null)
    private var context: Context? = null

    suspend fun getToken(): String? {
        val localContext = context ?: return null

       // A null result is stored as well, so the next call fetches again.
       return (cachedToken.get() ?: bidderToken(localContext)).also {
            cachedToken.set(it)
        }
    }

    internal fun setApplicationContext(applicationContext: Context) {
        context = applicationContext
    }
}
