package com.drabenex.xmediator.core.domain.user

import com.drabenex.xmediator.core.api.entities.UserProperties

/**
 * Keeps the user properties the app gave, before or after the start; the networks get the user
 * id in their params.
 */
internal class UserPropertiesManager {
    @Volatile
    private var userProperties = UserProperties()

    fun getUserProperties(): UserProperties = userProperties

    fun setUserProperties(userProperties: UserProperties) {
        this.userProperties = userProperties
    }

    fun params(): Map<String, Any> = userProperties.userId?.let { mapOf("adapter_user_id" to it) } ?: emptyMap()
}
