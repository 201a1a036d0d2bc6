package com.drabenex.xmediator.core.utils

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The device's advertising id from Google Play services, read by reflection so the SDK runs without
 * them; "N/D" where they are absent or the id can't be read.
 */
internal class AdvertisingIdRetriever {
    suspend fun retrieve(context: Context): String = withContext(Dispatchers.IO) {
        runCatching {
            val info = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                .getMethod("getAdvertisingIdInfo", Context::class.java).invoke(null, context)!!
            info.javaClass.getMethod("getId").invoke(info) as String
        }.getOrDefault("N/D")
    }
}
