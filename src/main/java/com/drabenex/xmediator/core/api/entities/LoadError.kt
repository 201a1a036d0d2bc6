/*
 * Sealed reasons a load can fail, each exposing a message that the object cases print through
 * toString.
 */
package com.drabenex.xmediator.core.api.entities

sealed class LoadError {
    abstract val message: String

    override fun toString(): String {
        return message
    }

    object AlreadyUsed : LoadError() {
        override val message: String
            get() = "Already used."
    }

    data class RequestFailed(
        val httpError: HttpError
    ) : LoadError() {
        /**
         * Folds the wrapped HTTP error's own message into this one.
         */
        override val message: String
            get() = "Request failed. Http error: ${httpError.message}"
    }

    object NoFill : LoadError() {
        override val message: String
            get() = "Request no fill."
    }
}
