package app.config

/**
 * Contains individual IDs necessary for ads
 */
data class AdsConfig(
    val admobPublisherId: String,
    val admobAppAdId: String,
    val admobBannerAdUnitIdDebug: String,
    val admobBannerAdUnitIdProd: String,
    val admobNativeAdUnitIdDebug: String,
    val admobNativeAdUnitIdProd: String,
    val admobInterstitialAdUnitIdDebug: String,
    val admobInterstitialAdUnitIdProd: String,
    val oguryOedAppId: String,
    val oguryBannerAdUnitId: String,
    val oguryInterstitialAdUnitId: String,
    val oguryThumbnailAdUnitId: String,
    val oguryThumbnailDisplayAdUnitId: String,
    val admobRewardedAdUnitIdDebug: String,
    val admobRewardedAdUnitIdProd: String,
    val oguryRewardedAdUnitId: String,
    val vungleAppId: String,
    val maxInterstitialAdUnitId: String,
    val maxBannerAdUnitId: String,
    val maxRewardedAdUnitId: String,
    val maxNativesAdUnitIds: Collection<String>
)
