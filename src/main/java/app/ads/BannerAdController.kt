/*
 * Runs banner, native, thumbnail and interstitial ads for one activity through AppLovin MAX, Ogury
 * and Vungle. The constructor starts Ogury and initSdk starts AppLovin, plus Vungle when an app id
 * is set. Only when the AppLovin callback sets sdkInitialized does showBanner build the banner
 * view, the native loaders, the thumbnail and, on its first call, the interstitial. A failed load
 * retries by loading again, with counters that cap retries at ten. onResume reloads the banner and
 * natives, and once refreshInterval has passed since lastAdTime it restarts the thumbnail and
 * shows the interstitial.
 */
package app.ads

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config.RemoteConfig
import app.viewmodel.ActivityViewModel
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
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

class BannerAdController(
    activity: AppCompatActivity,
    bannerContainer: ViewGroup,
    activityViewModel: ActivityViewModel,
    showBannerOnly: Boolean,
    showInterstitial: Boolean,
    remoteConfig: RemoteConfig
) : BaseBannerAd(
    activity,
    bannerContainer,
    activityViewModel,
    showBannerOnly,
    showInterstitial,
    remoteConfig
) {
    companion object

    private var interstitialAd: MaxInterstitialAd? = null
    private var bannerAdView: MaxAdView? = null
    private var nativeAdLoaders = ArrayList<MaxNativeAdLoader>()
    /**
     * Holds loaded native views in the order they finish, not in ad unit order.
     */
    private val nativeAds = ArrayList<Any>()
    private var thumbnailAd: OguryThumbnailAd? = null
    private var oguryInitialized = false
    private var sdkInitialized = false
    /**
     * Never reset, so after ten failures in the controller's lifetime the banner stops retrying by
     * itself and only onRefresh loads it again.
     */
    private var bannerFailCount = 0
    private var thumbnailFailCount = 0
    private var thumbnailFallbackUsed = false
    /**
     * nativeAdCount is the number of callbacks expected in a round and nativeLoadedCount is the
     * number received; the view model is told when the two become equal.
     */
    private var nativeAdCount = 0
    private var nativeLoadedCount = 0
    /**
     * Counts showBanner calls that passed the initialization check; only the first of these can
     * create the interstitial.
     */
    private var showCount = 0

    /**
     * Every native loader shares this listener, and both success and failure advance the tally.
     * With two ad units where one fails, the second callback makes the count 2, equal to
     * nativeAdCount, and onNativeAdsReady receives a list of one view.
     */
    private val nativeAdListener = object : MaxNativeAdListener() {
        override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
            nativeLoadedCount++
            nativeAds.add(nativeAdView!!)

            if (nativeLoadedCount == nativeAdCount) {
                activityViewModel.onNativeAdsReady(nativeAds)
            }
        }

        override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
            nativeLoadedCount++
            if (nativeLoadedCount == nativeAdCount) {
                activityViewModel.onNativeAdsReady(nativeAds)
            }
        }

        override fun onNativeAdClicked(ad: MaxAd) {
        }
    }

    /**
     * oguryInitialized is set right after Ogury.start, without waiting for a callback, so the gate
     * in showBanner then waits only on the AppLovin callback.
     */
    init {
        val oguryOptions = OguryConfiguration.Builder(activity.applicationContext, adConfig.oguryOedAppId)
            .build()
        Ogury.start(oguryOptions)

        oguryInitialized = true
        adController.onStart()
    }

    override fun onCreate() {
        // The observer reads bannerAdView when the activity is destroyed, so it destroys whichever
        // banner showBanner created last.
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                bannerAdView?.destroy()
            }
        })
    }

    override fun onStart() {
        adController?.onCreate()
    }

    override fun initSdk() {
        // The mediation provider is set before initializeSdk. The completion lambda is the only
        // place that sets sdkInitialized and triggers the first showBanner.
        AppLovinSdk.getInstance(activity).setMediationProvider("max")
        AppLovinSdk.initializeSdk(activity) { configuration ->
            onSdkInitialized(configuration)
        }
        // Vungle starts only with a non-empty app id. On success its consent is set to opted in or
        // out from adController.hasConsent(17), and init errors are ignored.
        if (adConfig.vungleAppId.isNotEmpty()) {
            Vungle.init(adConfig.vungleAppId, activity, object : InitCallback {
                override fun onSuccess() {
                    val consent = if (adController.hasConsent(17)) Vungle.Consent.OPTED_IN else Vungle.Consent.OPTED_OUT
                    VungleConsent.updateConsentStatus(consent, VungleConsent.getCurrentVungleConsentMessageVersion())
                }

                override fun onError(throwable: VungleException?) {}
                override fun onAutoCacheAdAvailable(s: String?) {}
            })
        }
    }

    private fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        sdkInitialized = true
        showBanner(showBannerOnly)
    }

    private fun reloadBannerAd() {
        bannerAdView?.loadAd()
    }

    private fun reloadThumbnailAd() {
        activityViewModel.addDebugLog("thumbnailAdRequest ${activityViewModel.debugState}")
        thumbnailAd?.load()
    }

    /**
     * A new view is built for every load call from the max_native_ad layout, with each native
     * asset bound to its view id.
     */
    private fun createNativeAdView(): MaxNativeAdView {
        val builder = MaxNativeAdViewBinder.Builder(R.layout.max_native_ad)
            .setTitleTextViewId(R.id.ad_headline)
            .setBodyTextViewId(R.id.ad_body)
            .setAdvertiserTextViewId(R.id.ad_advertiser)
            .setIconImageViewId(R.id.ad_icon)
            .setMediaContentViewGroupId(R.id.ad_media)
            .setOptionsContentViewGroupId(R.id.ad_options)
            .setCallToActionButtonId(R.id.ad_call_to_action)
        return MaxNativeAdView(builder.build(), activity)
    }

    private fun loadNativeAds() {
        nativeAds.clear()
        // The expected count comes from the configured ad unit list, the same list
        // initNativeAdLoaders used to create one loader per unit.
        nativeAdCount = adConfig.maxNativesAdUnitIds.size
        nativeLoadedCount = 0
        for (loader in nativeAdLoaders) {
            loader.loadAd(createNativeAdView())
        }
    }

    fun showBanner(showBannerOnly: Boolean) {
        if (!sdkInitialized || !oguryInitialized) {
            return
        }

        // Each call that passes the gate makes a new banner view and replaces the field and the
        // container's contents.
        bannerAdView = MaxAdView(adConfig.maxBannerAdUnitId, activity).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                activity.resources.getDimensionPixelSize(R.dimen.banner_height)
            )
            setBackgroundColor(ContextCompat.getColor(activity, android.R.color.black))
        }

        bannerContainer.apply {
            removeAllViews()
            addView(bannerAdView)
            // The cast requires the container to sit in a ConstraintLayout, or it throws.
            // Assigning the params back applies the top and bottom margins.
            val convertedLayoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                val margin = activity.resources.getDimensionPixelOffset(R.dimen.banner_margin)
                setMargins(0, margin, 0, margin)
            }
            layoutParams = convertedLayoutParams
        }

        initNativeAdLoaders()
        // The listener must be attached after bannerAdView is assigned, because it reads that
        // field, and before reloadBannerAd so that the first load's failures are caught.
        setupBannerListener()

        if (remoteConfig.showThumbnailAd) {
            initThumbnailAd(resolveAdUnit(adConfig.oguryThumbnailAdUnitId))
        }
        reloadBannerAd()

        // The interstitial is created only on the first call, and only when showBannerOnly is false
        // and interstitials are enabled.
        if (showCount == 0 && !showBannerOnly && showInterstitial) {
            setupInterstitial()
            // The ad is only loaded here; onAdLoaded in setupInterstitial decides whether to show
            // it.
            interstitialAd!!.loadAd()
        }
        showCount++
    }

    fun initThumbnailAd(adUnitId: String) {
        // Each call replaces the field. The listener reads thumbnailAd, so it always acts on the
        // latest ad, and it shows the ad as soon as it loads.
        thumbnailAd = OguryThumbnailAd(activity, adUnitId)

        thumbnailAd!!.setListener(object : OguryThumbnailAdListener {
            override fun onAdLoaded() {
                thumbnailAd?.show(activity)
            }

            override fun onAdError(oguryError: OguryError) {
                describeLoadError(oguryError.errorCode)
                // After 10 failures with error 2008, switch once to the fallback ad unit
                if (thumbnailFailCount == 10 && oguryError.errorCode == 2008 && !thumbnailFallbackUsed) {
                    thumbnailFallbackUsed = true
                    thumbnailFailCount = 0
                    // The fallback unit gets its own ten retries. thumbnailFallbackUsed stays true
                    // until onResume clears it, so the switch happens at most once per cycle.
                    initThumbnailAd(resolveAdUnit(adConfig.oguryThumbnailDisplayAdUnitId))
                } else {
                    // Failures 1 to 10 each raise the counter and reload. On the eleventh the
                    // counter reads 10: code 2008 takes the branch above, and any other code
                    // raises the counter to 11, which stops the retries.
                    thumbnailFailCount++
                    if (thumbnailFailCount <= 10) {
                        reloadThumbnailAd()
                    }
                }
            }

            override fun onAdDisplayed() {}

            override fun onAdClicked() {}

            override fun onAdClosed() {}
        })
        reloadThumbnailAd()
    }

    fun setupBannerListener() {
        bannerAdView?.setListener(object : MaxAdViewAdListener {
            override fun onAdLoaded(ad: MaxAd?) {}

            override fun onAdDisplayed(ad: MaxAd) {
            }

            override fun onAdHidden(ad: MaxAd) {}

            override fun onAdClicked(ad: MaxAd) {}

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                bannerFailCount++
                if (bannerFailCount <= 10) {
                    reloadBannerAd()
                }
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
            }

            override fun onAdExpanded(ad: MaxAd) {
            }

            override fun onAdCollapsed(ad: MaxAd) {
            }
        })
    }

    /**
     * Shows the interstitial as soon as it loads, but only while the view model reports ads
     * enabled and ready and interstitials not blocked. Hiding it or a display failure starts the
     * next load on the same instance.
     */
    fun setupInterstitial() {
        interstitialAd = MaxInterstitialAd(adConfig.maxInterstitialAdUnitId, activity).apply {
            setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    if (activityViewModel.isAdEnabled && activityViewModel.isReady) {
                        activityViewModel.isAdShowing = false
                        // lastAdTime is stamped even when isInterstitialBlocked then stops the
                        // show, which pushes back the timed branch in onResume.
                        activityViewModel.lastAdTime = System.currentTimeMillis()
                        if (!activityViewModel.isInterstitialBlocked) {
                            if (interstitialAd?.isReady == true) {
                                interstitialAd?.showAd()
                            }
                        }
                    }
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    activityViewModel.isAdShowing = false
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    interstitialAd!!.loadAd()
                }

                override fun onAdHidden(ad: MaxAd) {
                    activityViewModel.onInterstitialHidden()
                    interstitialAd!!.loadAd()
                }

                override fun onAdClicked(ad: MaxAd) {}

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    // A failure drops the instance, and it is rebuilt at most once every ten
                    // seconds, tracked by lastShownTime. If the last rebuild was at 0 s, a failure
                    // at 8 s leaves interstitialAd null and onResume skips it, while a failure at
                    // 12 s rebuilds and loads again.
                    interstitialAd = null
                    activityViewModel.isAdShowing = false
                    if (System.currentTimeMillis() > lastShownTime + 10 * 1000) {
                        lastShownTime = System.currentTimeMillis()
                        activityViewModel.onInterstitialHidden()
                        setupInterstitial()
                        interstitialAd!!.loadAd()
                    }
                }
            })
        }
    }

    /**
     * With no banner yet, this calls showBanner(false), which still returns early until both SDK
     * flags are set. Passing false allows the interstitial to be created if this is the first call
     * that passes the gate.
     */
    override fun onRefresh() {
        if (bannerAdView != null) {
            reloadBannerAd()
        }
        else {
            showBanner(false)
        }
    }

    /**
     * Every resume reloads the banner and the natives. The timed branch resets the thumbnail's
     * failure counter and fallback flag so the primary unit gets a fresh set of retries, and each
     * branch stamps lastAdTime.
     */
    override fun onResume() {
        onRefresh()
        refreshNativeAds()
        if (System.currentTimeMillis() > activityViewModel.lastAdTime + refreshInterval) {
            if (remoteConfig.showThumbnailAd) {
                activityViewModel.lastAdTime = System.currentTimeMillis()
                thumbnailFailCount = 0
                thumbnailFallbackUsed = false
                initThumbnailAd(resolveAdUnit(adConfig.oguryThumbnailAdUnitId))
            }
            if (showInterstitial && interstitialAd != null) {
                activityViewModel.lastAdTime = System.currentTimeMillis()
                interstitialAd?.showAd()
            }
        }
    }

    /**
     * Drops the old loaders and creates one per configured unit, all sharing nativeAdListener,
     * then starts a round of loads. With an empty list no callback ever arrives, so
     * onNativeAdsReady is not called.
     */
    fun initNativeAdLoaders() {
        nativeAdLoaders.clear()
        nativeAds.clear()
        nativeAdCount = adConfig.maxNativesAdUnitIds.size
        nativeLoadedCount = 0

        for (adUnitId in adConfig.maxNativesAdUnitIds) {
            val loader = MaxNativeAdLoader(adUnitId, activity)
            loader.setNativeAdListener(nativeAdListener)
            nativeAdLoaders.add(loader)
        }

        loadNativeAds()
    }

    /**
     * Reuses the existing loaders when there are any; otherwise it builds them, with no check of
     * the SDK flags.
     */
    fun refreshNativeAds() {
        if (nativeAdLoaders.isNotEmpty()) {
            loadNativeAds()
        } else {
            initNativeAdLoaders()
        }
    }
}
