package com.drabenex.xmediator.core.domain.core

/**
 * Covariant, so the Nothing-typed side of either branch fits any expected Either.
 */
sealed class Either<out L, out R> {
    data class Error<out L, out R>(val error: L) : Either<L, R>()
    data class Success<out L, out R>(val value: R) : Either<L, R>()
}
