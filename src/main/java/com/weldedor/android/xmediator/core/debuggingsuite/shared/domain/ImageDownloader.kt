/*
 * Declares loading a bitmap for a URL as a flow, which may emit null.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import android.graphics.Bitmap

import kotlinx.coroutines.flow.Flow

interface ImageDownloader {
    fun getImage(url: String): Flow<Bitmap?>
}
