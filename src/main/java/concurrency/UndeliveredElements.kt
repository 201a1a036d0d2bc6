/*
 * Runs an element's undelivered handler and wraps anything it throws in
 * UndeliveredElementException. callUndeliveredHandler passes a non-null result, with the coroutine
 * context, to UndeliveredDispatch. handlerFor packages that call as a (Throwable) -> Unit that
 * ignores its argument.
 */
package concurrency

import kotlin.coroutines.CoroutineContext
import tasks.UndeliveredDispatch

internal fun <E> handlerFor(onUndelivered: (E) -> Unit, e: E, context: CoroutineContext): (Throwable) -> Unit =
    {
        callUndeliveredHandler(onUndelivered, e, context)
    }

internal fun <E> callUndeliveredHandler(onUndelivered: (E) -> Unit, e: E, context: CoroutineContext) {
    tryCallUndelivered(onUndelivered, e, null)?.let {
        UndeliveredDispatch.handleUndelivered(context, it)
    }
}

/**
 * If the handler succeeds, the passed exception comes back unchanged, so null in gives null out.
 */
internal fun <E> tryCallUndelivered(
    onUndelivered: (E) -> Unit,
    e: E,
    undeliveredElementException: UndeliveredElementException? = null
): UndeliveredElementException? {
    var undeliveredElementException1 = undeliveredElementException
    try {
        onUndelivered(e)
    } catch (ex: Throwable) {
        // Otherwise, just add suppressed exception if it is different
        if (undeliveredElementException1 == null || undeliveredElementException1.cause === ex) {
            undeliveredElementException1 = UndeliveredElementException("Exception in undelivered element handler for $e", ex)
        } else {
            undeliveredElementException1.addSuppressed(ex)
        }
    }
    return undeliveredElementException1
}
