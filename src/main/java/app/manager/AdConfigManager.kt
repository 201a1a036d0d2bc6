/*
 * Holds the app's fixed ad identifiers and settings in one lazily created instance. Nothing is
 * fetched here, and because the constructor is private, callers read adsConfig and remoteConfig
 * through instance.
 */
package app.manager

import app.config.AdsConfig
import app.config.RemoteConfig

/**
 * The configuration the app ships with: the ad networks' app and unit ids, and the remote settings
 * (ad mode, where native ads go in the lists, interstitial pacing in milliseconds).
 */
class AdConfigManager private constructor() {
    /**
     * The AdMob units come in Debug and Prod pairs, and picking one is left to the caller. The
     * other networks have one id per format, and MAX native ads take a list of two unit ids.
     */
    val adsConfig = AdsConfig(
        admobPublisherId = "pub-0000000000000000",
        admobAppAdId = "admob-app",
        admobBannerAdUnitIdDebug = "admob-banner-debug",
        admobBannerAdUnitIdProd = "admob-banner",
        admobNativeAdUnitIdDebug = "admob-native-debug",
        admobNativeAdUnitIdProd = "admob-native",
        admobInterstitialAdUnitIdDebug = "admob-interstitial-debug",
        admobInterstitialAdUnitIdProd = "admob-interstitial",
        oguryOedAppId = "ogury-app",
        oguryBannerAdUnitId = "ogury-banner",
        oguryInterstitialAdUnitId = "ogury-interstitial",
        oguryThumbnailAdUnitId = "ogury-thumbnail",
        oguryThumbnailDisplayAdUnitId = "ogury-thumbnail-display",
        admobRewardedAdUnitIdDebug = "admob-rewarded-debug",
        admobRewardedAdUnitIdProd = "admob-rewarded",
        oguryRewardedAdUnitId = "ogury-rewarded",
        vungleAppId = "vungle-app",
        maxInterstitialAdUnitId = "max-interstitial",
        maxBannerAdUnitId = "max-banner",
        maxRewardedAdUnitId = "max-rewarded",
        maxNativesAdUnitIds = listOf("max-native-1", "max-native-2")
    )

    /**
     * These values are literals, not loaded from anywhere in this class. interstitialAdInterval is
     * 180_000 ms, which is 3 minutes.
     */
    val remoteConfig = RemoteConfig(
        inAppUpdate = false,
        inAppReview = false,
        adMode = 4,
        cmp = 1,
        adLoadingTimeout = 5000L,
        channelsVersion = 1,
        bigNativeAds = true,
        nativeAdsEpgFirstIndex = 2,
        nativeAdsEpgOffset = 5,
        nativeAdsFavoritesFirstIndex = 1,
        nativeAdsFavoritesOffset = 5,
        showInterstitial = true,
        nbStartsBeforeShowInterstitial = 0,
        showThumbnailAd = true,
        interstitialAdInterval = 180_000
    )

    companion object {
        // lazy's default synchronized mode builds the instance on the first access from any
        // thread, and every later access returns that same object.
        val instance by lazy { AdConfigManager() }
    }
}
