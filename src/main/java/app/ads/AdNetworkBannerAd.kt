/*
 * Runs banner, interstitial, native and thumbnail ads for one activity on top of BaseBannerAd.
 * Construction starts Ogury and the ad controller. initSdk starts MobileAds, and its completion
 * callback calls showBanner, which builds the AdView, the native loader and the thumbnail, and on
 * the first call loads an interstitial. onResume reloads the banner and native ads. Once
 * refreshInterval has passed since the view model's lastInterstitialTime, it also shows a
 * thumbnail and any interstitial that is ready. Failure callbacks retry under counters: ten banner
 * reloads, ten thumbnail requests with one switch of ad unit, and interstitial reloads spaced ten
 * seconds apart through lastShownTime.
 */
package app.ads

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config.RemoteConfig
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.ogury.core.OguryError
import com.ogury.ed.OguryThumbnailAd
import com.ogury.ed.OguryThumbnailAdListener
import com.ogury.sdk.Ogury
import com.ogury.sdk.OguryConfiguration
import com.vungle.mediation.VungleConsent
import com.vungle.warren.InitCallback
import com.vungle.warren.Vungle
import com.vungle.warren.error.VungleException
import dev.renlalin.boxremote.R
import app.viewmodel.ActivityViewModel

/**
 * Every constructor argument is passed to BaseBannerAd, which stores it as a property. The base
 * class is initialized first, so adConfig and the lazy adController can be used in init.
 */
class AdNetworkBannerAd(
    activity: AppCompatActivity,
    bannerContainer: ViewGroup,
    activityViewModel: ActivityViewModel,
    showBannerOnly: Boolean,
    showInterstitial: Boolean,
    remoteConfig: RemoteConfig
) : BaseBannerAd(activity, bannerContainer, activityViewModel, showBannerOnly, showInterstitial, remoteConfig) {

    companion object

    /**
     * Counts the showBanner calls that get past the initialization guard. An interstitial is
     * loaded only while this is still 0.
     */
    private var bannerShowCount = 0
    /**
     * Non-null only from a successful load until the ad is shown or fails to show. onResume treats
     * non-null as "ready to show".
     */
    private var interstitialAd: InterstitialAd? = null
    /**
     * A new AdView replaces this on every showBanner. onRefresh reads null as "no banner built
     * yet".
     */
    private var bannerView: AdView? = null
    private var nativeAdLoader: AdLoader? = null
    /**
     * Holds the current batch of native ads. loadNativeAds clears it before each request, and the
     * whole list goes to the view model.
     */
    private val nativeAds = mutableListOf<NativeAd>()
    private var thumbnailAd: OguryThumbnailAd? = null
    /**
     * Nothing in this class resets it, so the ten-retry cap covers every banner this object
     * builds.
     */
    private var bannerErrorCount = 0
    /**
     * onResume resets these two fields, so each eligible resume gets ten fresh thumbnail retries
     * and one fallback.
     */
    private var thumbnailErrorCount = 0
    private var thumbnailFallback = false
    private var sdkInitialized = false
    /**
     * These fields are declared before init, so init's assignment of true is not overwritten by
     * the `false` initializer.
     */
    private var oguryInitialized = false

    /**
     * oguryInitialized is set here, but showBanner also needs sdkInitialized, so no banner appears
     * until MobileAds has finished initializing.
     */
    init {
        val configuration = OguryConfiguration.Builder(
            activity.applicationContext,
            adConfig.oguryOedAppId
        ).build()
        // Ogury is started before any OguryThumbnailAd is created, which happens later in
        // showBanner or onResume.
        Ogury.start(configuration)
        oguryInitialized = true
        // This is the first access to the lazy adController, so the factory runs here with this
        // object.
        adController.initialize()
    }

    override fun initSdk() {
        // The callback passes the constructor's showBannerOnly, so this first showBanner may also
        // load the interstitial.
        MobileAds.initialize(activity) {
            sdkInitialized = true
            // Show AdMob banner once SDK is ready
            showBanner(showBannerOnly)
        }
        // Vungle is set up only when an app id is configured. Its result only affects consent
        // here.
        if (adConfig.vungleAppId.isNotEmpty()) {
            Vungle.init(adConfig.vungleAppId, activity, object : InitCallback {
                override fun onSuccess() {
                    // The Vungle consent status follows the controller's consent check
                    VungleConsent.updateConsentStatus(
                        if (adController.hasConsent(17)) Vungle.Consent.OPTED_IN
                        else Vungle.Consent.OPTED_OUT, VungleConsent.getCurrentVungleConsentMessageVersion()
                    )
                }

                // Init errors and auto-cache notices are ignored, and nothing retries.
                override fun onError(e: VungleException?) {}
                override fun onAutoCacheAdAvailable(s: String?) {}
            })
        }
    }

    override fun onCreate() {
        // Reads bannerView when the activity is destroyed, so only the most recent AdView is
        // destroyed. Earlier ones were only removed from the container.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                bannerView?.destroy()
            }
        })
    }

    override fun onStart() {
        adController.start()
    }

    /**
     * Example: with lastInterstitialTime 1,000,000 and refreshInterval 60,000, ads are shown only
     * once currentTimeMillis exceeds 1,060,000. refreshInterval is added to a millisecond
     * timestamp, so it acts as milliseconds.
     */
    override fun onResume() {
        activityViewModel.isSessionStarted().toString()
        activityViewModel.lastInterstitialTime.toString()
        (System.currentTimeMillis() > (activityViewModel.lastInterstitialTime + refreshInterval)).toString()
        activityViewModel.sessionCount.toString()
        // reload the banner and the native ads
        onRefresh()
        refreshNativeAds()
        // We don't want to show the ad if last ad was shown less than refreshInterval ago
        if (System.currentTimeMillis() > activityViewModel.lastInterstitialTime + refreshInterval) {
            //show thumbnail
            if (remoteConfig.showThumbnailAd) {
                // The time check already passed, so stamping the time here still lets the
                // interstitial below show in the same resume.
                activityViewModel.setLastInterstitialTime(System.currentTimeMillis())
                thumbnailErrorCount = 0
                thumbnailFallback = false
                showThumbnailAd(resolveAdUnit(adConfig.oguryThumbnailAdUnitId))
            }
            //show interstitial
            if (showInterstitial &&
                //if interstitial is ready to be shown, show it
                interstitialAd != null
            ) {
                // interstitialAd is cleared later, in onAdShowedFullScreenContent or
                // onAdFailedToShowFullScreenContent.
                activityViewModel.setLastInterstitialTime(System.currentTimeMillis())
                interstitialAd?.show(activity)
            }
        }
    }

    /**
     * If no banner exists yet, showBanner(false) is called, which still loads an interstitial when
     * no banner has been shown and interstitials are enabled.
     */
    override fun onRefresh() {
        if (bannerView != null) {
            loadBannerAd()
        } else { // in case it failed earlier
            showBanner(false)
        }
    }

    private fun loadBannerAd() {
        bannerView?.loadAd(createAdRequest())
    }

    /**
     * The parameter shadows the property of the same name. It does nothing until both flags are
     * true, and each later call replaces the AdView and restarts the native and thumbnail loads.
     */
    fun showBanner(showBannerOnly: Boolean) {
        // Don't show AdMob until SDK has initialized
        if (!sdkInitialized || !oguryInitialized) return
        showInterstitial.toString()
        bannerView = AdView(activity).apply {
            setAdSize(AdSize.BANNER)
            adUnitId = bannerAdUnitId
        }
        bannerContainer.removeAllViews()
        bannerContainer.addView(bannerView)
        // Set the margins of the bannerContainer based on its layoutParams and bannerMargin
        val layoutParams = bannerContainer.layoutParams as ConstraintLayout.LayoutParams
        val bannerMargin = activity.resources.getDimensionPixelOffset(R.dimen.banner_margin)
        layoutParams.setMargins(0, bannerMargin, 0, bannerMargin)
        bannerContainer.layoutParams = layoutParams
        // The loader is built before loadNativeAds, and the listener is attached before
        // loadBannerAd, so early results and failures are handled.
        buildNativeAdLoader()
        attachBannerListener()
        // The thumbnail is also requested here, on every banner build, when remote config enables
        // it.
        if (remoteConfig.showThumbnailAd) {
            showThumbnailAd(resolveAdUnit(adConfig.oguryThumbnailAdUnitId))
        }
        loadNativeAds()
        // Start loading the ad in the background.
        loadBannerAd()
        // only the first banner loading we show an interstitial
        if (bannerShowCount == 0 && !showBannerOnly && showInterstitial) {
            // here we load the interstitial, to be displayed later on resume
            loadInterstitial()
        }
        bannerShowCount++
    }

    /**
     * Only failures are handled. Each one reloads the same AdView until the shared error counter
     * passes 10.
     */
    fun attachBannerListener() {
        bannerView?.adListener = object : AdListener() {
            override fun onAdLoaded() {
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                loadAdError.toString()
                describeAdError(loadAdError.code)
                bannerErrorCount++
                if (bannerErrorCount <= 10) {
                    // Example: failures 1 through 10 each trigger a reload. The 11th failure
                    // raises the count to 11, and reloading stops.
                    loadBannerAd()
                }
            }

            override fun onAdOpened() {
            }

            override fun onAdClicked() {
            }

            override fun onAdClosed() {
            }
        }
    }

    /**
     * Loads one interstitial. It is shown right away if the view model allows, or kept for
     * onResume. Dismissals and failures start the next load.
     */
    fun loadInterstitial() {
        InterstitialAd.load(
            activity,
            interstitialAdUnitId,
            createAdRequest(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    loadAdError.toString()
                    describeAdError(loadAdError.code)
                    interstitialAd = null
                    activityViewModel.setAdLoading(false)
                    // if the last reload was more than 10 seconds ago, reload
                    if (System.currentTimeMillis() > lastShownTime + 10000) {
                        lastShownTime = System.currentTimeMillis()
                        // The view model is notified the same way as after a dismissed
                        // interstitial before the retry.
                        activityViewModel.onInterstitialClosed()
                        loadInterstitial()
                    }
                }

                override fun onAdLoaded(newInterstitialAd: InterstitialAd) {
                    activityViewModel.isSessionStarted().toString()
                    activityViewModel.isAdsEnabled().toString()
                    activityViewModel.isInterstitialShown().toString()
                    interstitialAd = newInterstitialAd
                    // After dismissal or a failed show, a new load starts. After a successful
                    // show, only the reference is cleared; reloading waits for dismissal.
                    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            activityViewModel.onInterstitialClosed()
                            loadInterstitial()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            interstitialAd = null
                            activityViewModel.setAdLoading(false)
                            loadInterstitial()
                        }

                        override fun onAdShowedFullScreenContent() {
                            interstitialAd = null
                            activityViewModel.setAdLoading(false)
                        }
                    }
                    // It shows at once only if the session has started, ads are enabled and no
                    // interstitial has been shown. Otherwise it stays in interstitialAd for
                    // onResume.
                    if (activityViewModel.isSessionStarted()
                        && activityViewModel.isAdsEnabled()
                    ) {
                        activityViewModel.setAdLoading(false)
                        activityViewModel.setLastInterstitialTime(System.currentTimeMillis())
                        if (!activityViewModel.isInterstitialShown()) {
                            interstitialAd?.adUnitId
                            interstitialAd?.show(activity)
                        }
                    }
                }
            })
    }

    /**
     * Logs the request with the view model's request id, then loads the current thumbnailAd if one
     * exists.
     */
    private fun requestThumbnail() {
        activityViewModel.logAdEvent("thumbnailAdRequest ${activityViewModel.getAdRequestId()}")
        thumbnailAd?.load()
    }

    /**
     * Each call replaces thumbnailAd. The listener shows the ad as soon as it loads, and errors go
     * through the retry and fallback rules below.
     */
    fun showThumbnailAd(adUnitId: String) {
        thumbnailAd = OguryThumbnailAd(activity, adUnitId)
        thumbnailAd?.setListener(object : OguryThumbnailAdListener {
            override fun onAdLoaded() {
                thumbnailAd?.show(activity)
            }

            override fun onAdDisplayed() {
            }

            override fun onAdClicked() {
            }

            override fun onAdError(exception: OguryError) {
                describeLoadError(exception.errorCode)
                exception.message
                // after repeated failures, fall back to the other ad unit id
                if (thumbnailErrorCount == 10 && exception.errorCode == 2008 && !thumbnailFallback) {
                    thumbnailFallback = true
                    thumbnailErrorCount = 0
                    showThumbnailAd(resolveAdUnit(adConfig.oguryThumbnailDisplayAdUnitId))
                } else {
                    thumbnailErrorCount++
                    if (thumbnailErrorCount <= 10) {
                        requestThumbnail()
                    }
                }
            }

            override fun onAdClosed() {
            }
        })
        requestThumbnail()
    }


    /**
     * Native results collect in nativeAds. The list goes to the view model when the loader reports
     * it is no longer loading, after an ad arrives or a load fails.
     */
    fun buildNativeAdLoader() {
        nativeAdLoader = AdLoader.Builder(activity, nativeAdUnitId)
            .forNativeAd { nativeAd ->
                nativeAds.add(nativeAd)
                if (nativeAdLoader?.isLoading == false) {
                    activityViewModel.showNativeAds(nativeAds)
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    loadAdError.toString()
                    describeAdError(loadAdError.code)
                    if (nativeAdLoader?.isLoading == false) {
                        activityViewModel.showNativeAds(nativeAds)
                    }
                }
            })
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            )
            .build()
    }

    private fun loadNativeAds() {
        nativeAds.clear()
        // Up to 5 native ads are requested in one batch.
        nativeAdLoader?.loadAds(createAdRequest(), 5)
    }

    /**
     * If no loader exists yet, it is only built, and no request is sent on this call.
     */
    fun refreshNativeAds() {
        if (nativeAdLoader != null) {
            loadNativeAds()
        } else {
            buildNativeAdLoader()
        }
    }

}
