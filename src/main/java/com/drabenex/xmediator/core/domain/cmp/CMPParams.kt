/*
 * Settings handed to a consent provider when refreshing consent requirements.
 */
package com.drabenex.xmediator.core.domain.cmp

import com.drabenex.xmediator.core.api.entities.CMPDebugSettings

class CMPParams(
    val isChildDirected: Boolean,
    val cmpDebugSettings: CMPDebugSettings? = null
)
