package app.controller

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.ads.BaseBannerAd
import app.ads.ConsentManager
import app.config.RemoteConfig
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

/**
 * The start of a banner ad controller's ads: the consent request (through UMP when the config names
 * a consent platform), then the ad SDKs. The controllers call it from their own lifecycle steps, so
 * every step starts it, once.
 */
class AdController(
    private val activity: AppCompatActivity,
    private val bannerAd: BaseBannerAd,
    private val remoteConfig: RemoteConfig
) {
    private var started = false

    fun start() {
        if (started) return
        started = true
        if (remoteConfig.cmp != 0) ConsentManager(activity).requestConsentInfo()
        bannerAd.initSdk()
    }

    fun initialize() = start()

    fun onCreate() = start()

    fun onStart() = start()

    /** The user's consent for an ad vendor: given, or not asked for where none is required. */
    fun hasConsent(vendorId: Int): Boolean =
        UserMessagingPlatform.getConsentInformation(activity).consentStatus.let {
            it == ConsentInformation.ConsentStatus.NOT_REQUIRED ||
                (it == ConsentInformation.ConsentStatus.OBTAINED && vendorConsented(vendorId))
        }

    private fun vendorConsented(vendorId: Int): Boolean {
        val consents = activity.getSharedPreferences("${activity.packageName}_preferences", Context.MODE_PRIVATE)
            .getString("IABTCF_VendorConsents", null) ?: return true
        return consents.getOrNull(vendorId - 1) == '1'
    }
}
