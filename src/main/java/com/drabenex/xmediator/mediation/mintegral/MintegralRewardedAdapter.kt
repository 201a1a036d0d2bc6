/*
 * Rewarded adapter that hands loading and showing to a FullScreenCustomAdapter. A set shared by
 * every instance lets only one instance at a time load a given unit id. The unit id stays claimed
 * until that same instance is destroyed. The caller's current listeners are attached to the
 * delegate just before each load or show call, so the delegate reports through whichever listeners
 * are set at that moment.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.mintegralCategory
import java.lang.ref.WeakReference

internal class MintegralRewardedAdapter(
    private val loadParams: MintegralLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val fullScreenCustomAdapter: FullScreenCustomAdapter,
) : RewardedAdapter() {
    /**
     * True only once this instance has claimed its unit id, so onDestroy never releases a claim
     * held by another instance.
     */
    private var loaded = false

    companion object {
        // Unit ids with a load started by any adapter instance, released on destroy
        private val loadedUnitIds = hashSetOf<String>()
    }

    override fun isReady() = fullScreenCustomAdapter.isReady()

    override fun onDestroy() {
        XMediatorLogger.debug(Category.mintegralCategory) { "MintegralRewardedAdapter#onDestroy unitId: ${loadParams.unitId}" }
        if (loaded) {
            loadedUnitIds.remove(loadParams.unitId)
            fullScreenCustomAdapter.destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.mintegralCategory) { "MintegralRewardedAdapter#onLoad unitId: ${loadParams.unitId}" }
        // Inside run, this is the activity, which is null once it has been garbage collected.
        activityWeakReference.get().run {
            val unitId = loadParams.unitId
            when {
                this == null -> {
                    XMediatorLogger.debug(Category.mintegralCategory) { "MintegralRewardedAdapter#onLoad activity is null" }
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
                }
                // For example, if instance A is loading unit X, instance B for X fails here with
                // ALREADY_LOADED until A's onDestroy removes X.
                loadedUnitIds.contains(unitId) -> {
                    XMediatorLogger.debug(Category.mintegralCategory) { "MintegralRewardedAdapter#onLoad ALREADY_LOADED" }
                    loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
                }
                else -> {
                    // The claim is taken before the delegate load starts and is not released if
                    // that load fails; only onDestroy frees it.
                    loaded = true
                    loadedUnitIds.add(unitId)
                    startLoad(this)
                }
            }
        }
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.mintegralCategory) { "MintegralRewardedAdapter#onShowed unitId: ${loadParams.unitId}" }
        // Listeners are set on every show so the delegate uses the values current at show time.
        fullScreenCustomAdapter.run {
            setRewardListener(this@MintegralRewardedAdapter.rewardListener)
            setShowListener(this@MintegralRewardedAdapter.showListener)
            show()
        }
    }

    private fun startLoad(activity: Activity) {
        fullScreenCustomAdapter.run {
            setLoadListener(this@MintegralRewardedAdapter.loadListener)
            load(activity, loadParams)
        }
    }
}
