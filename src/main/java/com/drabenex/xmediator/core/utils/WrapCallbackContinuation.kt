/*
 * Wraps a cancellable continuation so callbacks can resume it without throwing, even when they
 * call more than once or after cancellation.
 */
package com.drabenex.xmediator.core.utils

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class WrapCallbackContinuation<T>(
    private val continuation: CancellableContinuation<T>
) : SafeContinuation<T> {
    override fun resume(value: T) {
        // Once the continuation is resumed or cancelled it is inactive, so later calls do nothing.
        // safeCall absorbs a failure that happens if it becomes inactive between the check and the
        // resume.
        if (continuation.isActive) {
            safeCall {
                continuation.resume(value)
            }
        }
    }

    override fun resumeWithException(throwable: Throwable) {
        if (continuation.isActive) {
            safeCall {
                continuation.resumeWithException(throwable)
            }
        }
    }

}
