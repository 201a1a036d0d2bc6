/*
 * A sealed set of errors that one instance can report, each with a fixed or built message text;
 * pattern-match on the case, read message for display.
 */
package com.drabenex.xmediator.core.api.entities

sealed class InstanceError {
    abstract val message: String

    /**
     * The object cases and InvalidConfiguration use this override, so printing them yields their
     * message.
     */
    override fun toString(): String {
        return message
    }

    object Unexpected : InstanceError() {
        override val message: String
            get() = "Unexpected error."
    }

    object ReinitializationUnsupported : InstanceError() {
        override val message: String
            get() = "Reinitialization unsupported."
    }

    data class Skipped(
        val reason: String
    ) : InstanceError() {
        /**
         * The reason is inserted as given, so reason "by filter" reads "Skipped by filter."
         */
        override val message: String
            get() = "Skipped $reason."
    }

    object UnsupportedType : InstanceError() {
        override val message: String
            get() = "Unsupported ad type."
    }

    object InitTimeout : InstanceError() {
        override val message: String
            get() = "Init timeout."
    }

    object Timeout : InstanceError() {
        override val message: String
            get() = "Load timeout."
    }

    data class LoadFailed(
        val adapterCode: Int? = null,
        val errorName: String? = null,
        val reason: String? = null,
    ) : InstanceError() {
        /**
         * Each non-null field adds one sentence in fixed order: adapterCode 3 with reason "x"
         * gives "Load failed. Adapter code 3. Reason: x."; all null gives just "Load failed."
         */
        override val message: String
            get() = StringBuilder().apply {
                append("Load failed.")
                adapterCode?.let { append(" Adapter code $it.") }
                errorName?.let { append(" Adapter error name $it.") }
                reason?.let { append(" Reason: $it.") }
            }.toString()
    }

    object InvalidClassname : InstanceError() {
        override val message: String
            get() = "Invalid classname."
    }

    /**
     * This case is not a data class, so two instances with the same key are not equal.
     */
    class InvalidConfiguration(val key: String) : InstanceError() {
        override val message: String
            get() = "Invalid or missing configuration param: '$key'."
    }

    object InitializationFailed : InstanceError() {
        override val message: String
            get() = "Initialization failed."
    }
}
