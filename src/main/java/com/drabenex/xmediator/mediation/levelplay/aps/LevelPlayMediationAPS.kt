/*
 * Keeps APS bid responses per slot id until LevelPlay asks for them. The public setters wrap a
 * response under its ad unit name and store it by slot, and setLevelPlayAPSNetworkDataFor then
 * takes that slot's entry out and passes it to IronSource.setNetworkData under "APS". A setter
 * must run first for anything to be sent.
 */
package com.drabenex.xmediator.mediation.levelplay.aps

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.getLevelPlayCategory
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSource.AD_UNIT
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

object LevelPlayMediationAPS {

    /**
     * Holds one entry per slot id, so a later setter call for the same slot overwrites the earlier
     * payload, even if its ad unit differs.
     */
    private val responses = ConcurrentHashMap<String, JSONObject>()

    @JvmStatic
    fun setBannerResponse(slotId: String, response: JSONObject) =
        storeResponse(slotId, AD_UNIT.BANNER to response)

    @JvmStatic
    fun setInterstitialResponse(slotId: String, response: JSONObject) =
        storeResponse(slotId, AD_UNIT.INTERSTITIAL to response)

    @JvmStatic
    fun setRewardedResponse(slotId: String, response: JSONObject) =
        storeResponse(slotId, AD_UNIT.REWARDED_VIDEO to response)

    internal fun setLevelPlayAPSNetworkDataFor(slotId: String?) {
        // Removing the entry makes each response single-use. A null slot id, or a slot with
        // nothing stored, returns here without logging or calling IronSource.
        val response = removeResponse(slotId) ?: return
        XMediatorLogger.info(Category.getLevelPlayCategory()) {
            "APS setting params for slotId $slotId"
        }
        IronSource.setNetworkData("APS", response)
    }

    private fun removeResponse(slotId: String?): JSONObject? = slotId?.let {
        responses.remove(it)
    }

    private fun storeResponse(
        slotId: String,
        response: Pair<AD_UNIT, JSONObject>,
    ) {
        XMediatorLogger.info(Category.getLevelPlayCategory()) {
            "APS ${if (responses[slotId] == null) "adding" else "replacing"} response for slotId $slotId"
        }
        // Stored payload is keyed by the ad unit name
        val payload = JSONObject()
        payload.put(response.first.toString(), response.second)
        responses[slotId] = payload
    }
}
