/*
 * Adds the earned-reward event for rewarded-ad listeners, dispatched through runOnMainThread like
 * the other events.
 */
@file:JvmName("FullscreenEventNotifierKt")

package com.weldedor.android.xmediator.core.fullscreen

import com.weldedor.android.xmediator.core.api.RewardedAds

internal fun FullscreenEventNotifier<RewardedAds.Listener>.onEarnedReward(placementId: String) = runOnMainThread {
    for (listener in listeners) {
        listener.onEarnedReward(placementId)
    }
}
