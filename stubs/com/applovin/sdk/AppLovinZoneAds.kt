// Stand-in for the AppLovin SDK (com.applovin:applovin-sdk, not served): zone ads (the SDK beside MAX), its
// settings and privacy flags. A load answers loaded with a placeholder ad; no traffic.
package com.applovin.sdk

import android.content.Context
import android.os.Handler
import android.os.Looper

interface AppLovinAd {
    val zoneId: String?
}

interface AppLovinAdLoadListener {
    fun adReceived(ad: AppLovinAd)
    fun failedToReceiveAd(errorCode: Int)
}

interface AppLovinAdDisplayListener {
    fun adDisplayed(ad: AppLovinAd)
    fun adHidden(ad: AppLovinAd)
}

interface AppLovinAdClickListener {
    fun adClicked(ad: AppLovinAd)
}

interface AppLovinAdRewardListener {
    fun userRewardVerified(ad: AppLovinAd, response: Map<String, String>)
    fun userOverQuota(ad: AppLovinAd, response: Map<String, String>)
    fun userRewardRejected(ad: AppLovinAd, response: Map<String, String>)
    fun validationRequestFailed(ad: AppLovinAd, errorCode: Int)
}

interface AppLovinAdVideoPlaybackListener {
    fun videoPlaybackBegan(ad: AppLovinAd)
    fun videoPlaybackEnded(ad: AppLovinAd, percentViewed: Double, fullyWatched: Boolean)
}

class AppLovinAdSize private constructor(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AppLovinAdSize(320, 50)
        @JvmField val LEADER = AppLovinAdSize(728, 90)
        @JvmField val MREC = AppLovinAdSize(300, 250)
    }
}

class AppLovinAdService {
    fun loadNextAdForZoneId(zoneId: String, listener: AppLovinAdLoadListener) {
        Handler(Looper.getMainLooper()).post { listener.adReceived(placeholderAd(zoneId)) }
    }
}

/** The stand-in's ad of a zone. */
fun placeholderAd(zoneId: String?): AppLovinAd = object : AppLovinAd {
    override val zoneId = zoneId
}

class AppLovinSdkSettings(context: Context) {
    var isVerboseLoggingEnabled = false
        private set

    fun setVerboseLogging(enabled: Boolean) {
        isVerboseLoggingEnabled = enabled
    }
}

/** The stand-in sends nothing, so the flags change nothing. */
object AppLovinPrivacySettings {
    @JvmStatic
    fun setHasUserConsent(hasUserConsent: Boolean, context: Context) = Unit

    @JvmStatic
    fun setDoNotSell(doNotSell: Boolean, context: Context) = Unit
}
