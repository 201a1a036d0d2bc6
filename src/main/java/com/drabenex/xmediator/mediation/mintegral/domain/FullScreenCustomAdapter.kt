/*
 * Defines what a full-screen Mintegral ad wrapper must offer: listeners for load, show and reward
 * events, a load from an activity with Mintegral load params, a readiness check, show and destroy.
 */
package com.drabenex.xmediator.mediation.mintegral.domain

import android.app.Activity
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.mediation.mintegral.MintegralLoadParams

internal interface FullScreenCustomAdapter {
    fun load(activity: Activity, loadParams: MintegralLoadParams)
    fun destroy()
    fun isReady(): Boolean
    fun setLoadListener(loadListener: LoadableListener?)
    fun setShowListener(showListener: AdapterShowListener?)
    fun show()
    /**
     * The body is empty by default, so implementations without rewards need not override it.
     */
    fun setRewardListener(rewardListener: RewardListener?) {}
}
