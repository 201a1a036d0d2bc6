/*
 * Loads and shows a Mintegral interstitial through an injected FullScreenCustomAdapter, which does
 * the SDK work, while this class guards loading and passes listeners on. A set of unit ids shared
 * across the process means only one load per unitId is held: onLoad claims the id, onDestroy frees
 * it, and a load for an id that is already claimed fails with ALREADY_LOADED. The load listener is
 * handed over just before load, and the show listener just before show.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.domain.FullScreenCustomAdapter
import com.drabenex.xmediator.mediation.mintegral.utils.mintegralCategory
import java.lang.ref.WeakReference

internal class MintegralInterstitialAdapter(
    private val loadParams: MintegralLoadParams,
    private val activityWeakReference: WeakReference<Activity>,
    private val fullScreenCustomAdapter: FullScreenCustomAdapter,
) : InterstitialAdapter() {

    /**
     * Becomes true only once this instance has claimed its unitId, so onDestroy frees the id and
     * destroys the delegate only for instances that actually loaded.
     */
    private var loaded = false

    /**
     * Shared by all instances; an id stays here until the instance that added it is destroyed.
     */
    companion object {
        // This is needed to avoid loading multiple times the same unitId
        private val loadedUnitIds = HashSet<String>()
    }

    override fun isReady() = fullScreenCustomAdapter.isReady()

    override fun onDestroy() {
        XMediatorLogger.debug(Category.mintegralCategory) { destroyLogMessage() }
        if (loaded) {
            loadedUnitIds.remove(loadParams.unitId)
            fullScreenCustomAdapter.destroy()
        }
    }

    override fun onLoad() {
        XMediatorLogger.debug(Category.mintegralCategory) { loadLogMessage() }

        val activity = activityWeakReference.get()
        val unitId = loadParams.unitId

        if (activity == null) {
            XMediatorLogger.debug(Category.mintegralCategory) { missingActivityLogMessage() }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "MISSING_ACTIVITY"))
        } else if (loadedUnitIds.contains(unitId)) {
            XMediatorLogger.debug(Category.mintegralCategory) { alreadyLoadedLogMessage() }
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(null, "ALREADY_LOADED"))
        } else {
            // The id is claimed before the delegate starts loading. For two adapters on unit "u1",
            // the first adds "u1", and the second fails with ALREADY_LOADED until the first one is
            // destroyed.
            loaded = true
            loadedUnitIds.add(unitId)
            loadWithActivity(activity)
        }
    }

    private fun loadWithActivity(activity: Activity) {
        // Set before load so that the delegate's load callbacks reach the current loadListener.
        fullScreenCustomAdapter.setLoadListener(loadListener)
        fullScreenCustomAdapter.load(activity, loadParams)
    }

    override fun onShowed(activity: Activity) {
        XMediatorLogger.debug(Category.mintegralCategory) { showedLogMessage() }
        fullScreenCustomAdapter.setShowListener(showListener)
        fullScreenCustomAdapter.show()
    }

    private fun destroyLogMessage(): String {
        return "call onDestroy unitId: ${loadParams.unitId}"
    }

    private fun loadLogMessage(): String {
        return "call onLoad unitId: ${loadParams.unitId}"
    }

    private fun missingActivityLogMessage(): String {
        return "MISSING_ACTIVITY unitId: ${loadParams.unitId}"
    }

    private fun alreadyLoadedLogMessage(): String {
        return "ALREADY_LOADED unitId: ${loadParams.unitId}"
    }

    private fun showedLogMessage(): String {
        return "call onShowed unitId: ${loadParams.unitId}"
    }
}
