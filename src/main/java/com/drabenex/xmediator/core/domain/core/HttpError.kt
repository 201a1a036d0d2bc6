/*
 * Lists HTTP failures, each exposing a message; SocketTimeout is a singleton with a fixed message.
 */
package com.drabenex.xmediator.core.domain.core

sealed class HttpError {
    abstract val message: String

    object SocketTimeout : HttpError() {
        override val message: String = "SocketTimeout"
    }

    data class Unexpected(override val message: String) : HttpError()
}
