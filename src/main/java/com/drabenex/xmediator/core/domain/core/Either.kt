/*
 * Models a result holding either an error L or a success R; success() and error() build each case.
 */
package com.drabenex.xmediator.core.domain.core

sealed class Either<out L, out R> {
    data class Error<out L, out R>(val error: L) : Either<L, R>()
    data class Success<out L, out R>(val value: R) : Either<L, R>()

    /**
     * Exactly one lambda runs, chosen by the subclass, so both branches return T.
     */
    fun <T> fold(onFailure: (L) -> T, onSuccess: (R) -> T): T =
        when (this) {
            is Error -> onFailure(error)
            is Success -> onSuccess(value)
        }
}

/**
 * Call forms of the extensions x.success() / x.error(): success(x) / error(x).
 */
fun <T> success(value: T): Either.Success<Nothing, T> = Either.Success(value)
fun <E> error(error: E): Either.Error<E, Nothing> = Either.Error(error)
