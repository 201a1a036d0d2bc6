/*
 * Turns OkHttp's callback-based enqueue into a suspending call that resumes with the response or
 * the IOException; cancelling the coroutine cancels the HTTP call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    enqueue(
        object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A failure after the coroutine was cancelled is dropped, because cancellation
                // already ended the wait.
                if (continuation.isCancelled) return
                continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                continuation.resume(response)
            }
        }
    )

    continuation.invokeOnCancellation {
        try {
            cancel()
        } catch (_: Throwable) {
        }
    }
}
