/*
 * Reports initialization either as a success carrying a session id or as one of two fixed errors,
 * each exposing a numeric code and a message.
 */
package com.drabenex.xmediator.core.api.entities

sealed class InitResult {
    data class Success(val sessionId: String) : InitResult()
    /**
     * The codes are 1 for a failed request and 2 for a repeated initialization.
     */
    sealed class Error : InitResult() {
        abstract val errorCode: Int
        abstract val message: String

        object RequestFailed : Error() {
            override val errorCode: Int = 1
            override val message: String = "Initialization request failed."
        }

        object ReInit : Error() {
            override val errorCode: Int = 2
            override val message: String = "SDK already initialized."
        }
    }
}
