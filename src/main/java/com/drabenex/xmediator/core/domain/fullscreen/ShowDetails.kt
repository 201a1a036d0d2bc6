package com.drabenex.xmediator.core.domain.fullscreen

import com.drabenex.xmediator.core.api.entities.ShowError

/**
 * How a fullscreen ad's show went: error is null for a show that played.
 */
data class ShowDetails(val error: ShowError? = null)
