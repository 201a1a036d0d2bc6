/*
 * Bundles switches and numbers for in-app update and review, ad mode, native ad positions and
 * interstitial frequency into one immutable value.
 */
package app.config

/**
 * Being a data class, two instances are equal only when every field matches.
 */
data class RemoteConfig(
    val inAppUpdate: Boolean,
    val inAppReview: Boolean,
    val adMode: Int,
    val cmp: Int,
    val adLoadingTimeout: Long,
    val channelsVersion: Int,
    val bigNativeAds: Boolean,
    val nativeAdsEpgFirstIndex: Int,
    val nativeAdsEpgOffset: Int,
    val nativeAdsFavoritesFirstIndex: Int,
    val nativeAdsFavoritesOffset: Int,
    val showInterstitial: Boolean,
    val nbStartsBeforeShowInterstitial: Int,
    val showThumbnailAd: Boolean,
    val interstitialAdInterval: Int
)
