package com.drabenex.xmediator.core.domain.core

/**
 * f runs only on success; an existing error is re-wrapped under the new success type.
 */
inline fun <L, R, B> Either<L, R>.flatMap(f: (R) -> Either<L, B>): Either<L, B> =
    when (this) {
        is Either.Success -> f(value)
        is Either.Error -> error.error()
    }

/**
 * The member fold under the names ifError / ifSuccess.
 */
fun <L, R, T> Either<L, R>.fold(ifError: (L) -> T, ifSuccess: (R) -> T): T = fold(onFailure = ifError, onSuccess = ifSuccess)

fun <L, R> Either<L, R>.isSuccess() =
    when (this) {
        is Either.Success -> true
        is Either.Error -> false
    }

fun <L, R, B> Either<L, R>.map(f: (R) -> B): Either<L, B> =
    when (this) {
        is Either.Success -> f(value).success()
        is Either.Error -> error.error()
    }

fun <L, R, T> Either<L, R>.mapOnError(f: (L) -> Either<T, R>): Either<T, R> =
    when (this) {
        is Either.Success -> value.success()
        is Either.Error -> f(error)
    }

/**
 * f always runs; an error passes null, which looks the same as a success holding null.
 */
fun <L, R, B> Either<L, R>.mapOrNull(f: (R?) -> B): B =
    when (this) {
        is Either.Success -> f(value)
        is Either.Error -> f(null)
    }

// Runs f on the success value; an error from f replaces the result, otherwise the original value is kept.
fun <L, R> Either<L, R>.alsoOnSuccess(f: (R) -> Either<L, Unit>): Either<L, R> =
    when (this) {
        is Either.Success -> f(value).flatMap { value.success() }
        is Either.Error -> error.error()
    }

// Runs f on an error; an error from f replaces the original one, otherwise the original error is kept.
fun <L, R> Either<L, R>.doOnError(f: () -> Either<L, Unit>): Either<L, R> =
    when (this) {
        is Either.Success -> value.success()
        is Either.Error -> f().flatMap { error.error() }
    }

/**
 * Null on error, and also for a success holding null.
 */
val <L, R> Either<L, R>.value: R?
    get() = when (this) {
        is Either.Success -> value
        is Either.Error -> null
    }

val <L, R> Either<L, R>.toPair: Pair<L?, R?>
    get() = when (this) {
        is Either.Error -> Pair(error, null)
        is Either.Success -> Pair(null, value)
    }

/**
 * Nothing in the other slot lets the result widen to any Either type.
 */
fun <T> T.success(): Either.Success<Nothing, T> = Either.Success(this)
fun <E> E.error(): Either.Error<E, Nothing> = Either.Error(this)
