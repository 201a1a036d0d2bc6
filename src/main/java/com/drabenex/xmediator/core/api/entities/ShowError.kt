/*
 * Describes why an ad could not be shown. The fixed cases are singletons, and ShowFailed
 * optionally carries adapter details.
 */
package com.drabenex.xmediator.core.api.entities

sealed class ShowError {
    abstract val message: String

    /**
     * Printing any case, for example in logs, gives only its message text.
     */
    override fun toString(): String = message

    object NotRequested : ShowError() {
        override val message: String = "Not requested."
    }

    object NoLongerAvailable : ShowError() {
        override val message: String = "No longer available."
    }

    object AlreadyUsed : ShowError() {
        override val message: String = "Already used."
    }

    data class ShowFailed(
        val adapterCode: Int? = null,
        val errorName: String? = null,
    ) : ShowError() {
        /**
         * The message is rebuilt on each access and skips null parts. With adapterCode 3 and no
         * errorName it yields "Show failed. Adapter code 3."
         */
        override val message: String
            get() =
                StringBuilder("Show failed.").apply {
                    adapterCode?.let { append(" Adapter code $it.") }
                    errorName?.let { append(" Adapter error name $it.") }
                }.toString()
    }

    object Loading : ShowError() {
        override val message: String = "Is loading."
    }
}
