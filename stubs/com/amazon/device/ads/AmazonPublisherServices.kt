// Stand-in for Amazon Publisher Services (com.amazon.android:aps-sdk, not served): registration, bid requests,
// the banner view and the interstitial the ad SDK's APS network calls. A bid request answers a bid for the
// requested size (its price point names the size); a fetched bid loads (a banner shows a placeholder of its
// size); a shown interstitial runs its callbacks (opened, impression, video completed for a video bid,
// closed). Callbacks come on the main thread; no traffic.
package com.amazon.device.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView
import java.util.UUID
import org.json.JSONObject

private fun onMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

enum class MRAIDPolicy { AUTO_DETECT, DFP, MOPUB, CUSTOM, NONE }

object AdRegistration {
    private var initialized = false

    fun isInitialized() = initialized

    /**
     * The app key and context are ignored, and the call only marks the SDK as initialized, unlike
     * APS, which starts its SDK with them.
     */
    fun getInstance(appKey: String, context: Context): AdRegistration = also { initialized = true }

    fun enableLogging(enable: Boolean) = Unit
    fun enableTesting(enable: Boolean) = Unit
    fun setMRAIDPolicy(policy: MRAIDPolicy) = Unit
    fun setMRAIDSupportedVersions(versions: Array<String>) = Unit
}

open class DTBAdSize(val width: Int, val height: Int, val slotUUID: String) {
    internal open val isVideo = false

    fun setPubSettings(settings: JSONObject) = Unit

    class DTBInterstitialAdSize(slotUUID: String) : DTBAdSize(9999, 9999, slotUUID)

    class DTBVideo(width: Int, height: Int, slotUUID: String) : DTBAdSize(width, height, slotUUID) {
        override val isVideo = true
    }
}

enum class DTBAdNetwork { GOOGLE_AD_MANAGER, ADMOB, MAX, LEVEL_PLAY, CUSTOM_MEDIATION, OTHER }

class DTBAdNetworkInfo(val adNetwork: DTBAdNetwork)

class AdError(val code: ErrorCode, val message: String) {
    enum class ErrorCode { NO_ERROR, NETWORK_ERROR, NETWORK_TIMEOUT, NO_FILL, INTERNAL_ERROR, REQUEST_ERROR }
}

interface DTBAdCallback {
    fun onFailure(adError: AdError)
    fun onSuccess(dtbAdResponse: DTBAdResponse)
}

class DTBAdResponse internal constructor(internal val size: DTBAdSize) {
    val bidId: String = UUID.randomUUID().toString()
    val crid: String = "placeholder"
    val renderingBundle: Bundle? = null
    internal val pricePoint = "${size.width}x${size.height}p1"
    val defaultDisplayAdsRequestCustomParams: Map<String, List<String>> =
        if (size.isVideo) emptyMap() else mapOf("amzn_b" to listOf(bidId), "amznslots" to listOf(pricePoint), "amznp" to listOf("placeholder"))
    val defaultVideoAdsRequestCustomParams: Map<String, String> =
        if (size.isVideo) mapOf("amzn_b" to bidId, "amzn_vid" to bidId, "amznslots" to pricePoint, "amznp" to "placeholder") else emptyMap()
}

class DTBAdRequest(info: DTBAdNetworkInfo) {
    private var sizes: List<DTBAdSize> = emptyList()

    fun setSizes(vararg sizes: DTBAdSize) {
        this.sizes = sizes.toList()
    }

    fun loadAd(callback: DTBAdCallback) = onMain {
        // Only the first size is answered and it always wins a bid, whereas APS can answer no fill
        // or network errors.
        sizes.firstOrNull()?.let { callback.onSuccess(DTBAdResponse(it)) }
            ?: callback.onFailure(AdError(AdError.ErrorCode.REQUEST_ERROR, "No ad size"))
    }
}

object SDKUtilities {
    fun getPricePoint(response: DTBAdResponse): String? = response.pricePoint
    fun getBidInfo(response: DTBAdResponse) = "${response.bidId};${response.size.width};${response.size.height};${response.size.isVideo}"
}

interface DTBAdListener {
    fun onAdLoaded(view: View?)
    fun onAdFailed(view: View?)
    fun onAdClicked(view: View?)
    fun onAdLeftApplication(view: View?)
    fun onAdOpen(view: View?)
    fun onAdClosed(view: View?)
    fun onImpressionFired(view: View?)
}

interface DTBAdBannerListener : DTBAdListener

interface DTBAdInterstitialListener : DTBAdListener {
    fun onVideoCompleted(view: View?)
}

class DTBAdView(context: Context, private val listener: DTBAdBannerListener) : FrameLayout(context) {
    fun fetchAd(bidInfo: String) = onMain {
        val (bidId, width, height) = bidInfo.split(';')
        val dp = resources.displayMetrics.density
        removeAllViews()
        addView(AdView.placeholder(context, "Ad: $bidId"), LayoutParams((width.toInt() * dp).toInt(), (height.toInt() * dp).toInt(), Gravity.CENTER))
        listener.onAdLoaded(this)
        listener.onImpressionFired(this)
    }

    fun destroy() = removeAllViews()
}

class DTBAdInterstitial(activity: Activity, private val listener: DTBAdInterstitialListener) {
    private var video = false

    fun fetchAd(bidInfo: String) = onMain {
        video = bidInfo.endsWith(";true")
        listener.onAdLoaded(null)
    }

    /**
     * All callbacks run at once with nothing on screen, unlike APS, which calls onAdClosed only
     * when the user dismisses the interstitial.
     */
    fun show() = onMain {
        listener.onAdOpen(null)
        listener.onImpressionFired(null)
        if (video) listener.onVideoCompleted(null)
        listener.onAdClosed(null)
    }
}
