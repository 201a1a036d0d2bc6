package com.drabenex.xmediator.core.api.entities

/**
 * Not a data class, so equality is by reference, and both properties can be reassigned.
 */
class UserProperties(
    /**
     * An optional user id that might be used for both callbacks and reward validation.
     */
    var userId: String? = null,
    /**
     * A collection of additional properties that may be used by custom adapters for attribution purposes.
     */
    var customProperties: CustomProperties = CustomProperties(),
) {
    override fun toString(): String = "[userId = $userId, customProperties = $customProperties]"
}
