/*
 * Batches log lines in a PapertrailBuffer and posts them over HTTP through a Retrofit
 * PapertrailApi. Callers push messages into the buffer's channel with log, while a ticker
 * coroutine started in init drains the buffer on each tick and posts every drained line in one
 * plain-text body. The buffer and the flush loop share a single IO scope backed by a
 * SupervisorJob.
 */
package com.drabenex.xmediator.core.utils.logging.loggers

import com.drabenex.xmediator.core.domain.papertrail.PapertrailBuffer
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit

internal class PapertrailLogger(
    val host: String,
    val token: String,
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val buffer = PapertrailBuffer(scope)
    // Retrofit needs a base URL that ends with '/'
    val api: PapertrailApi = Retrofit.Builder()
        .baseUrl(if (!host.endsWith("/")) "$host/" else host)
        .build()
        .create(PapertrailApi::class.java)

    init {
        // The empty handler swallows any uncaught failure of the flush loop.
        val coroutineExceptionHandler = CoroutineExceptionHandler { _, _ -> }
        // Flushes the buffered messages every 5 seconds
        val ticker = ticker(5000)
        scope.launch(coroutineExceptionHandler) {
            ticker.consumeEach {
                val logs = buffer.drain()
                if (logs.isNotEmpty()) {
                    // Drained lines are joined with newlines, so ["a", "b"] becomes the body
                    // "a\nb".
                    val body = logs.joinToString("\n").toRequestBody("text/plain".toMediaType())
                    try {
                        // The host argument drops a trailing slash while the base URL gains one,
                        // so host "h/" gives base "h/" and argument "h".
                        api.postLogs(if (host.endsWith("/")) host.removeSuffix("/") else host, token, body)
                    } catch (e: CancellationException) {
                        // Cancellation is rethrown so cancelling the scope still stops the loop;
                        // other failures are ignored, and the drained lines are not put back into
                        // the buffer.
                        throw e
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    suspend fun log(message: String) {
        buffer.channel.send(PapertrailBuffer.Message(message))
    }

    companion object {
    }

}
