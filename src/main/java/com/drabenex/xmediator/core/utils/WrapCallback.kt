/*
 * Adapts a callback-style API to a suspend call.
 */
package com.drabenex.xmediator.core.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resumeWithException

suspend fun <T> wrapCallback(
    context: CoroutineContext,
    callback: (SafeContinuation<T>) -> Unit
): T =
    suspendCancellableCoroutine { continuation ->
        CoroutineScope(context).launch {
            try {
                callback(WrapCallbackContinuation(continuation))
            } catch (e: Throwable) {
                // If the callback throws before resuming, the caller is resumed with that
                // exception; if the caller is already resumed or cancelled, nothing happens.
                if(continuation.isActive) {
                    safeCall { continuation.resumeWithException(e) }
                }
            }
        }
    }
