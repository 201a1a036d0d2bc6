/*
 * Returns a bitmap for a URL as a flow, checking the memory cache first, then an in-flight
 * download, and only then starting a new OkHttp request. Each new download is shared so concurrent
 * callers for one URL get the same stream. A background collector moves a successful result into
 * the cache and clears the pending entry.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.ImageDownloader

import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request

internal class OkHttpImageDownloader(
    private val okHttpClient: OkHttpClient,
    private val cache: InMemoryImagesRepository,
    private val ioDispatcher: CoroutineContext = DispatcherProvider().io.value
) : ImageDownloader {

    /**
     * In-flight downloads by URL; an entry lives only until the download emits its single value.
     */
    private val pendingDownloads = ConcurrentHashMap<String, Flow<Bitmap?>>()
    private val scope = CoroutineScope(ioDispatcher)

    override fun getImage(url: String): Flow<Bitmap?> = cache.get(url)?.let { flowOf(it) }
        ?: pendingDownloads[url]
        ?: flow {
            emit(
                okHttpClient
                    .newCall(Request.Builder().url(url).build())
                    .await()
                    .let { response ->
                        if (response.isSuccessful) {
                            response.body!!
                                .bytes()
                                .let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                        } else {
                            null
                        }
                    }
            )
        }
            .flowOn(ioDispatcher)
            .catch { emit(null) }
            .shareIn(scope, SharingStarted.Eagerly, 1)
            .also { downloadFlow ->
                // Stores the downloaded bitmap in the cache and drops the pending download
                scope.launch {
                    downloadFlow.collect {
                        if (it != null) {
                            cache.save(url, it)
                        }
                        // Runs for null results too, so a failed URL is retried on the next call
                        // instead of being served from the cache.
                        pendingDownloads.remove(url)
                    }
                }
            }
            .let { downloadFlow ->
                pendingDownloads.putIfAbsent(url, downloadFlow) ?: downloadFlow
            }
}
