// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served): zone ads' banner view, interstitial
// dialog and rewarded ("incentivized") interstitial. A load answers loaded (a banner shows a placeholder of its
// size); a show runs the show callbacks (displayed, reward where rewarded, hidden); callbacks come on the main
// thread; no traffic.
package com.applovin.adview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdClickListener
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.placeholderAd
import com.google.android.gms.ads.AdView

private fun onMain(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

class AppLovinAdView(sdk: AppLovinSdk, private val size: AppLovinAdSize, private val zoneId: String, context: Context) : FrameLayout(context) {
    private var loadListener: AppLovinAdLoadListener? = null
    private var displayListener: AppLovinAdDisplayListener? = null

    fun setAdLoadListener(listener: AppLovinAdLoadListener?) { loadListener = listener }
    fun setAdDisplayListener(listener: AppLovinAdDisplayListener?) { displayListener = listener }
    /**
     * The click listener is dropped, so no click is ever reported, unlike AppLovin's view.
     */
    fun setAdClickListener(listener: AppLovinAdClickListener?) = Unit

    fun loadNextAd() = onMain {
        removeAllViews()
        val dp = resources.displayMetrics.density
        addView(AdView.placeholder(context, "Ad: $zoneId"), LayoutParams((size.width * dp).toInt(), (size.height * dp).toInt(), Gravity.CENTER))
        val ad = placeholderAd(zoneId)
        loadListener?.adReceived(ad)
        displayListener?.adDisplayed(ad)
    }

    fun destroy() = removeAllViews()
}

interface AppLovinInterstitialAdDialog {
    fun setAdDisplayListener(listener: AppLovinAdDisplayListener?)
    fun setAdClickListener(listener: AppLovinAdClickListener?)
    fun showAndRender(ad: AppLovinAd)
}

object AppLovinInterstitialAd {
    @JvmStatic
    fun create(sdk: AppLovinSdk, context: Context): AppLovinInterstitialAdDialog = object : AppLovinInterstitialAdDialog {
        private var displayListener: AppLovinAdDisplayListener? = null

        override fun setAdDisplayListener(listener: AppLovinAdDisplayListener?) { displayListener = listener }
        override fun setAdClickListener(listener: AppLovinAdClickListener?) = Unit
        // Displayed and hidden come together with nothing on screen, whereas AppLovin calls
        // adHidden only when the user closes the ad.
        override fun showAndRender(ad: AppLovinAd) {
            onMain {
                displayListener?.adDisplayed(ad)
                displayListener?.adHidden(ad)
            }
        }
    }
}

class AppLovinIncentivizedInterstitial private constructor(private val zoneId: String) {
    var isAdReadyToDisplay = false
        private set

    fun preload(listener: AppLovinAdLoadListener?) = onMain {
        isAdReadyToDisplay = true
        listener?.adReceived(placeholderAd(zoneId))
    }

    fun show(
        context: Context,
        rewardListener: AppLovinAdRewardListener?,
        videoPlaybackListener: AppLovinAdVideoPlaybackListener?,
        displayListener: AppLovinAdDisplayListener?,
        clickListener: AppLovinAdClickListener?,
    ) {
        if (!isAdReadyToDisplay) return
        isAdReadyToDisplay = false
        val ad = placeholderAd(zoneId)
        onMain {
            displayListener?.adDisplayed(ad)
            videoPlaybackListener?.videoPlaybackEnded(ad, 100.0, true)
            // The reward response map is always empty here, unlike AppLovin's verified reward.
            rewardListener?.userRewardVerified(ad, emptyMap())
            displayListener?.adHidden(ad)
        }
    }

    companion object {
        @JvmStatic
        fun create(zoneId: String, sdk: AppLovinSdk) = AppLovinIncentivizedInterstitial(zoneId)
    }
}
