/*
 * Holds what every banner-ad variant shares: the constructor's activity, container, view model,
 * flags and remote config. It also supplies ad unit ids from AdConfigManager, the refresh interval
 * from remote config, request building, error-code labels and a lazily built AdController.
 * Subclasses implement the SDK setup and lifecycle hooks.
 */
package app.ads

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.config.AdsConfig
import app.config.RemoteConfig
import com.google.android.gms.ads.AdRequest
import app.manager.AdConfigManager
import app.controller.AdController
import app.controller.AdControllerFactory
import app.viewmodel.ActivityViewModel

abstract class BaseBannerAd(
    val activity: AppCompatActivity,
    val bannerContainer: ViewGroup,
    val activityViewModel: ActivityViewModel,
    val showBannerOnly: Boolean,
    val showInterstitial: Boolean,
    val remoteConfig: RemoteConfig
) {
    companion object {
        /**
         * 12 × 60 × 60 × 1000 = 43,200,000, which fits in an Int.
         */
        private const val REFRESH_INTERVAL_MS = 12 * 60 * 60 * 1000
    }

    /**
     * Read once, when the object is constructed.
     */
    val adConfig: AdsConfig = AdConfigManager.instance.adsConfig
    /**
     * Remote config is read on every access, so a changed value applies at the next time check.
     */
    val refreshInterval: Int
        get() = remoteConfig.interstitialAdInterval
    /**
     * These ad unit getters always return the production ids from adConfig.
     */
    val bannerAdUnitId: String
        get() = adConfig.admobBannerAdUnitIdProd
    val interstitialAdUnitId: String
        get() = adConfig.admobInterstitialAdUnitIdProd
    val nativeAdUnitId: String
        get() = adConfig.admobNativeAdUnitIdProd

    abstract fun initSdk()
    abstract fun onCreate()
    abstract fun onStart()
    abstract fun onResume()
    abstract fun onRefresh()

    fun createAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * Returns a label only and logs nothing. AdRequest constants are matched first, then the
     * literal codes 4 through 7, and any other code becomes "UNKNOWN".
     */
    fun describeAdError(code: Int): String? {
        return when (code) {
            AdRequest.ERROR_CODE_INTERNAL_ERROR -> "ERROR_CODE_INTERNAL_ERROR"
            AdRequest.ERROR_CODE_NO_FILL -> "ERROR_CODE_NO_FILL"
            AdRequest.ERROR_CODE_INVALID_REQUEST -> "ERROR_CODE_INVALID_REQUEST"
            AdRequest.ERROR_CODE_NETWORK_ERROR -> "ERROR_CODE_NETWORK_ERROR"
            4 -> "The ad is being requested and cannot be requested again."
            5 -> "The API version is not supported by the HUAWEI Ads SDK."
            6 -> "The banner ad has expired."
            7 -> "The banner ad task is removed."
            else -> "UNKNOWN"
        }
    }

    fun describeLoadError(code: Int): String? {
        return when (code) {
            2008 -> "AD_NOT_AVAILABLE"
            2000 -> "LOAD_FAILED"
            0 -> "NO_INTERNET_CONNECTION"
            2003 -> "AD_EXPIRED"
            2004 -> "SDK_INIT_NOT_CALLED"
            2005 -> "ANOTHER_AD_ALREADY_DISPLAYED"
            2006 -> "SDK_INIT_FAILED"
            2007 -> "ACTIVITY_IN_BACKGROUND"
            2001 -> "AD_DISABLED"
            2009 -> "AD_NOT_LOADED"
            2002 -> "PROFIG_NOT_SYNCED"
            else -> "UNKNOWN"
        }
    }

    /**
     * Returns the id unchanged, so callers that pass ids through it get the configured value.
     */
    fun resolveAdUnit(adUnit: String): String {
        return adUnit
    }

    /**
     * Built on first access, with this object passed to the factory.
     */
    val adController: AdController by lazy { AdControllerFactory(activity, this, remoteConfig).create() }
    /**
     * Millisecond timestamp that subclasses use to space out interstitial retries.
     */
    var lastShownTime: Long = 0
}
