/*
 * Routes ironSource impression callbacks to the handler for each ad format. After
 * registerImpressionListener is called, every impression passes through notifyImpression. That
 * method drops formats handled by their ad type and null data, then looks up a handler by the
 * adFormat string. The handler map always holds "banner" and also holds "rewarded_video" when the
 * old rewarded API is in use. Formats with no handler are logged as warnings and dropped.
 */
package com.drabenex.xmediator.mediation.levelplay

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.levelplay.banner.LevelPlayBannerHandler
import com.drabenex.xmediator.mediation.levelplay.rewarded.LevelPlayRewardedHandler
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData

internal object LevelPlayImpressionDataHandler {
    private val handlersByAdFormat: MutableMap<String, (ImpressionData) -> Unit> = mutableMapOf(
        "banner" to ::notifyBannerImpression
    )

    /**
     * The toggle is read once, when the object is first accessed, so the rewarded entry reflects
     * the toggle at that moment and is not updated later.
     */
    init {
        if (!LevelPlayToggles.useNewRewardedAPI) {
            handlersByAdFormat["rewarded_video"] = ::notifyRewardedImpression
        }
    }

    private fun notifyImpression(impressionData: ImpressionData?) {
        // Interstitial impressions, and rewarded_video impressions with the new rewarded API, are
        // skipped here because they are handled by their ad type. A null impression evaluates to
        // false, so it reaches the null check below.
        val handledByAdType = impressionData?.adFormat == "interstitial"
                || (LevelPlayToggles.useNewRewardedAPI && impressionData?.adFormat == "rewarded_video")
        if (handledByAdType) {
            XMediatorLogger.debug(debugCategory) { "LevelPlayImpressionDataHandler - Impression will be handled by ad type" }
            return
        }
        if (impressionData == null) {
            XMediatorLogger.warning(Category.getLevelPlayCategory()) { "Impression data is null" }
            return
        }

        // Any adFormat without a handler, such as an unknown string, ends here with a warning.
        val handler = handlersByAdFormat[impressionData.adFormat]
        if (handler == null) {
            XMediatorLogger.warning(Category.getLevelPlayCategory()) { "Unknown ad type: ${impressionData.adFormat}" }
            return
        }
        handler(impressionData)
    }

    private fun notifyBannerImpression(impressionData: ImpressionData) =
        LevelPlayBannerHandler.onImpression(impressionData)

    /**
     * The toggle is checked again at call time, so rewarded impressions go nowhere while the new
     * API is on.
     */
    private fun notifyRewardedImpression(impressionData: ImpressionData) {
        if (!LevelPlayToggles.useNewRewardedAPI) {
            LevelPlayRewardedHandler.onImpression(impressionData)
        }
    }

    fun registerImpressionListener() = IronSource.addImpressionDataListener(::notifyImpression)
}
