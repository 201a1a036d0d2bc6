package com.drabenex.xmediator.core.utils

/**
 * What a callback gets from wrapCallback to hand its result back; late or repeated calls are
 * ignored by the implementation.
 */
interface SafeContinuation<T> {
    fun resume(value: T)
    fun resumeWithException(throwable: Throwable)
}
