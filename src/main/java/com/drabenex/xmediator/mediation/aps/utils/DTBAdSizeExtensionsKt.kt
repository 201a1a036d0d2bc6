/*
 * Builds DTB ad size requests for banner, interstitial and video slots, each keyed by the slot's
 * bid id, and attaches privacy settings taken from the consent configuration. The video size
 * depends on the current screen orientation.
 */
package com.drabenex.xmediator.mediation.aps.utils

import android.content.Context
import android.content.res.Configuration
import com.amazon.device.ads.DTBAdSize
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import org.json.JSONException
import org.json.JSONObject

/**
 * Puts "us_privacy" set to one of two fixed strings chosen by doNotSell; on a JSONException it
 * logs and returns the object without that key.
 */
private fun privacyJson(doNotSell: Boolean) =
    JSONObject().apply {
        try {
            put("us_privacy", if (doNotSell) "1-Y-" else "1-N-")
        } catch (exception: JSONException) {
            XMediatorLogger.error(Category.apsCategoryName) { privacyErrorMessage(exception) }
        }
    }

private fun privacyErrorMessage(e: JSONException) = "Failed to create privacy json object: ${e.message}"

internal fun bannerAdSize(size: BannerSize, bidSlot: BidSlot) =
    DTBAdSize(size.width, size.height, bidSlot.bidID)

internal fun interstitialAdSize(bidSlot: BidSlot) =
    DTBAdSize.DTBInterstitialAdSize(bidSlot.bidID)

/**
 * A null context, or any null step in the chain, counts as landscape.
 */
private fun getOrientation(activityContext: Context?) = activityContext?.applicationContext?.resources?.configuration?.orientation ?: Configuration.ORIENTATION_LANDSCAPE

internal fun videoAdSize(activityContext: Context?, bidSlot: BidSlot) =
    getOrientation(activityContext)
        .let { orientation ->
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Pair(640, 390)
            } else {
                Pair(390, 640)
            }
        }.let { (width, height) ->
            DTBAdSize.DTBVideo(width, height, bidSlot.bidID)
        }

internal fun DTBAdSize.applyConsent(consentConfiguration: ConsentConfiguration) {
    // A null doNotSell sets no pub settings, so the size is left unchanged.
    consentConfiguration.doNotSell?.let { doNotSell ->
        setPubSettings(privacyJson(doNotSell))
    }
}
