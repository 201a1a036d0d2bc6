package com.drabenex.xmediator.core.domain.mediation.adapters

import android.app.Activity

/**
 * An adapter whose network takes the ad space along with the show.
 */
interface ShowableFromAdSpace {
    fun onShowed(activity: Activity, adSpace: String)
}
