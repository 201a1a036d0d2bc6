package com.drabenex.xmediator.mediation.applovin.max.aps

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.applovin.internal.applovinMediation
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds APS ad responses or errors handed in by app code, keyed by slot ID,
 * until they are taken out with [popResponseFor].
 *
 * Usage from app code:
 *
 * // For successful response
 * MaxMediationAPS.setAdResponse("your-ad-unit-id", dtbAdResponse)
 *
 * // For error
 * MaxMediationAPS.setAdError("your-ad-unit-id", dtbAdError)
 */
object MaxMediationAPS {

    /**
     * One pending entry per slot ID. The first value of the pair tags whether the second is a
     * response or an error. The concurrent map lets app threads store entries while the mediation
     * side pops them.
     */
    private val pendingResponses = ConcurrentHashMap<String, Pair<String, Any>>()

    /**
     * Stores an ad response for the given slot ID.
     */
    @JvmStatic
    fun setAdResponse(slotId: String, response: Any) {
        XMediatorLogger.info(category = Category.applovinMediation) { buildSetAdResponseMessage(slotId) }
        // A later call for the same slot replaces any entry not yet popped, so a response can
        // overwrite an earlier error and vice versa.
        pendingResponses[slotId] = "amazon_ad_response" to response
    }

    /**
     * Stores an ad error for the given slot ID.
     */
    @JvmStatic
    fun setAdError(slotId: String, error: Any) {
        XMediatorLogger.info(category = Category.applovinMediation) { buildSetAdErrorMessage(slotId) }
        pendingResponses[slotId] = "amazon_ad_error" to error
    }

    /**
     * Retrieve and remove a stored response/error.
     */
    internal fun popResponseFor(slotId: String): Pair<String, Any>? {
        // Removing makes each entry usable once. Returns null when nothing is pending for the
        // slot.
        return pendingResponses.remove(slotId)
    }

    private fun buildSetAdErrorMessage(slotId: String): String {
        return "APS setAdError for slotId $slotId"
    }

    private fun buildSetAdResponseMessage(slotId: String): String {
        return "APS setAdResponse for slotId $slotId"
    }
}
