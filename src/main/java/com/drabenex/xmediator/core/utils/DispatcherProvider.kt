package com.drabenex.xmediator.core.utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

/**
 * The SDK's one holder of coroutine contexts; each is resolved on first use.
 */
class DispatcherProvider {
    val mainContext: Lazy<CoroutineContext> = lazy { Dispatchers.Main }
    val io: Lazy<CoroutineContext> = lazy { Dispatchers.IO }
}
