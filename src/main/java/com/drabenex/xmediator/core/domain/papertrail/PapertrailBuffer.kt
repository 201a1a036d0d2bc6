package com.drabenex.xmediator.core.domain.papertrail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel

/**
 * Holds lines until the next drain; past capacity the oldest lines are dropped. Closes when
 * scope ends.
 */
internal class PapertrailBuffer(scope: CoroutineScope, capacity: Int = 1000) {
    class Message(val text: String)

    private val messages = Channel<Message>(capacity, BufferOverflow.DROP_OLDEST)
    val channel: SendChannel<Message> = messages

    init {
        scope.coroutineContext[Job]?.invokeOnCompletion { messages.close() }
    }

    /**
     * Takes every buffered line, oldest first.
     */
    suspend fun drain(): List<String> =
        generateSequence { messages.tryReceive().getOrNull()?.text }.toList()
}
