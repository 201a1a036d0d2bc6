/*
 * Helpers for the mediation core. They turn a suspend API call into an Either result, logging any
 * failure, and tag user properties with whether an app id is configured. They also time a block
 * through a TimeProvider, read the first resolved network from a waterfall result, cast without
 * throwing, run code that returns a default on exceptions, and find the enum constant that maps to
 * a given value.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.api.entities.CustomProperties
import com.drabenex.xmediator.core.api.entities.HttpError
import com.drabenex.xmediator.core.api.entities.UserProperties
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.TimeMeasurement
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.initialization.Initializer
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Adapter
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import java.net.SocketTimeoutException
import java.util.UUID

private val apiRequestTag: Category = Category("API-REQUEST")

/**
 * Exposes the private API-REQUEST category, which handleRequest uses for both of its failure logs.
 */
val Category.Companion.apiRequest: Category get() = apiRequestTag

suspend fun <T> handleRequest(
    retrofitRequest: suspend () -> T
): Either<HttpError, T> =
    try {
        // Whatever the request returns is wrapped as the success side.
        retrofitRequest().success()
    } catch (e: Throwable) {
        // The message is logged as an error and the full stack trace only at debug level.
        XMediatorLogger.error(Category.apiRequest) { e.errorMessage() }
        XMediatorLogger.debug(Category.apiRequest) { e.stackTraceText() }
        // Socket timeouts get their own error; any other throwable becomes Unexpected with its
        // message, or an empty string when the message is null.
        when (e) {
            is SocketTimeoutException -> HttpError.SocketTimeout
            else -> HttpError.Unexpected(e.message.orEmpty())
        }.error()
    }

fun UserProperties.plusInitStatus(initializer: Initializer): UserProperties {
    // When this toggle is on, the properties are returned unchanged and no tag is added.
    if (XMediatorToggles.initStatusHeader) return this

    // This is a mutable copy, so the original custom properties are not modified.
    val customProperties = customProperties.all.toMutableMap()

    ((customProperties["tags"] as? Set<Any?>)
        ?.toMutableSet()
        ?: mutableSetOf())
        .also {
            it.addAll(
                if (initializer.config.appId != null) {
                    setOf("_x3m_initialized")
                } else {
                    setOf("_x3m_not_initialized")
                }
            )
        }
        .run {
            customProperties["tags"] = this
        }

    return UserProperties(
        userId = userId,
        customProperties = CustomProperties(customProperties)
    )
}

/**
 * Keeps the text after the last dash, which for the standard form is the final 12 hex characters.
 */
fun UUID.short(): String = toString().split("-").last()

inline fun <T> measureTimeAndReturn(timeProvider: TimeProvider, block: () -> T): Pair<TimeMeasurement?, T> {
    val start = timeProvider.time
    val blockResult = block()
    val end = timeProvider.time
    // If either reading is null, no measurement is made, but the block's result is still returned.
    return (if (start != null && end != null) TimeMeasurement.of(start, end) else null) to blockResult
}

private fun Throwable.errorMessage() = "Error: $message"
private fun Throwable.stackTraceText() = "Stacktrace: ${stackTrace.joinToString("\n")}"

/**
 * Falls back to 50 when the config gives no impression timeout.
 */
val WaterfallResult.impressionTimeout get() = config.impressionTimeout ?: 50L
/**
 * Only the first Resolved adapter counts; the result is null when there is none.
 */
val WaterfallResult.networkName: String? get() = networks.filterIsInstance<Adapter.Resolved>().firstOrNull()?.network?.name
val WaterfallResult.subNetworkName: String? get() = networks.filterIsInstance<Adapter.Resolved>().firstOrNull()?.subNetworkName
/**
 * The property getter and this function share a JVM signature, so this name keeps them apart for
 * Java callers.
 */
@JvmName("getNetworkNameOf")
fun getNetworkName(result: WaterfallResult): String? = result.networkName

/**
 * Returns the receiver when it is a T, otherwise the default.
 */
inline fun <reified T> Any.asTypeOrDefault(defaultValue: T): T =
    (this as? T) ?: defaultValue

inline fun <reified T> Any.asTypeOrNull(): T? =
    this as? T


/**
 * Any throwable, including errors, is logged and turned into defaultValue.
 */
inline fun <T> safeCall(defaultValue: T, func: () -> T): T =
    try {
        func()
    } catch (error: Throwable) {
        XMediatorLogger.warning { "(HelperMethods) safeCall: ${error.message}" }
        XMediatorLogger.debug { "(HelperMethods) safeCall: ${error.stackTraceToString()}" }
        defaultValue
    }

/**
 * The handler runs before logging; on success the block's value is returned typed as Any?.
 */
inline fun <T> safeCall(error: (Throwable) -> Unit = {}, func: () -> T): Any? =
    try {
        func()
    } catch (e: Throwable) {
        error(e)
        XMediatorLogger.warning { "(HelperMethods) safeCall: ${e.message}" }
        XMediatorLogger.debug { "(HelperMethods) safeCall: ${e.stackTraceToString()}" }
    }

/**
 * Picks the first constant whose mapped value equals value, for example a code mapper given 2
 * returns the constant whose code is 2, or null if no constant matches.
 */
inline fun <reified T : Enum<T>, V : Any> ((T) -> V).find(value: V): T? =
    enumValues<T>().firstOrNull { this(it) == value }
