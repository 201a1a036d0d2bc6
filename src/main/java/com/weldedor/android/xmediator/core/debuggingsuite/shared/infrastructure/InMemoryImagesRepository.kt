/*
 * Holds decoded bitmaps keyed by URL in one process-wide concurrent map; saving the same URL again
 * replaces the earlier bitmap.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.graphics.Bitmap

import java.util.concurrent.ConcurrentHashMap

internal object InMemoryImagesRepository {

    private val bitmaps = ConcurrentHashMap<String, Bitmap>()
    fun get(url: String) = bitmaps[url]
    fun save(url: String, bitmap: Bitmap) {
        bitmaps[url] = bitmap
    }
}
