/*
 * Closed set of load failures, each with a numeric code and a name that doubles as its text form.
 */
package com.drabenex.xmediator.core.domain.mediation.errors

sealed class AdapterLoadError(val code: Int, val message: String) {

    /**
     * For example, RequestFailed(adapterCode = 3) prints "RequestFailed {adapterCode: 3,
     * errorName: null, reason: null}".
     */
    data class RequestFailed(val adapterCode: Int? = null, val errorName: String? = null, val reason: String? = null) : AdapterLoadError(1, "RequestFailed") {
        override fun toString(): String {
            return buildString {
                append(message)
                append(" {adapterCode: $adapterCode, errorName: $errorName, reason: ")
                append(reason)
                append('}')
            }
        }
    }

    /**
     * InitTimeout and Timeout share code 2, so only their type or message tells them apart.
     */
    object InitTimeout : AdapterLoadError(2, "InitTimeout")

    object Timeout : AdapterLoadError(2, "Timeout")

    object Initialization : AdapterLoadError(3, "Initialization")

    object InvalidConfiguration : AdapterLoadError(4, "InvalidConfiguration")

    object InvalidClassname : AdapterLoadError(5, "InvalidClassname")

    object ReInitialization : AdapterLoadError(6, "ReInitialization")

    object UnsupportedType : AdapterLoadError(7, "UnsupportedType")

    class Skipped(val reason: String) : AdapterLoadError(8, "Skipped")

    object Unexpected : AdapterLoadError(9, "Unexpected")

    /**
     * Types other than RequestFailed print only their message, so Skipped's reason never appears.
     */
    override fun toString(): String = message
}
