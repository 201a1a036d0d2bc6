/*
 * Runs two ad networks, Ogury and AdMob, side by side for one activity, with each acting as the
 * fallback of the other for banners and interstitials. It also runs an Ogury thumbnail ad and a
 * batch of AdMob native ads. Ogury is started in the constructor and AdMob in initSdk; initAds
 * builds the ad objects only after both flags are set, which is why initSdk calls it from the
 * AdMob completion callback. A load failure in one network's listener triggers a load in the
 * other, and interstitials are shown only when the ActivityViewModel flags (wanted, time due, not
 * already showing) allow it. The lifecycle overrides reload banners and native ads on resume, and
 * may show a thumbnail or interstitial once the refresh interval has passed.
 */
package app.ads

import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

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
import com.ogury.cm.OguryChoiceManager
import com.ogury.cm.OguryConsentListener
import com.ogury.core.OguryError
import com.ogury.ed.OguryBannerAdListener
import com.ogury.ed.OguryBannerAdSize
import com.ogury.ed.OguryBannerAdView
import com.ogury.ed.OguryInterstitialAd
import com.ogury.ed.OguryInterstitialAdListener
import com.ogury.ed.OguryThumbnailAd
import com.ogury.ed.OguryThumbnailAdListener
import com.ogury.sdk.Ogury
import com.ogury.sdk.OguryConfiguration

import dev.renlalin.boxremote.R

import app.config.RemoteConfig

import app.viewmodel.ActivityViewModel

class AdManager(
    activity: AppCompatActivity,
    bannerContainer: ViewGroup,
    activityViewModel: ActivityViewModel,
    showBannerOnly: Boolean,
    showInterstitial: Boolean,
    remoteConfig: RemoteConfig,
) : BaseBannerAd(activity, bannerContainer, activityViewModel, showBannerOnly, showInterstitial, remoteConfig) {
    
    companion object
    
    // State
    private var loadCount = 0
    /**
     * True while the Ogury banner is the view in bannerContainer and false while the AdMob banner
     * is, or before any banner was added. Each show method checks it, so a swap happens only when
     * the network actually changes.
     */
    private var bannerShown = false
    /**
     * Counts thumbnail load errors for the current ad unit; it is reset when switching to the
     * display unit and in onResume.
     */
    private var oguryRetryCount = 0
    /**
     * Set once the thumbnail has switched to the display ad unit, so that switch happens at most
     * once until onResume clears it.
     */
    private var oguryFallback = false
    /**
     * Set in the AdMob initialization callback; initAds does nothing until both this and
     * oguryInitialized are true.
     */
    private var mobileAdsInitialized = false
    private var oguryInitialized = false
   
    
    // Ogury ads
    private var oguryInterstitial: OguryInterstitialAd? = null
    /**
     * Recreated on every initAds call that passes the readiness check; onRefresh uses its presence
     * to choose between reloading it and running initAds.
     */
    private var oguryBanner: OguryBannerAdView? = null
    private var oguryThumbnail: OguryThumbnailAd? = null
    
    // AdMob ads
    private var admobInterstitial: InterstitialAd? = null
    private var admobBanner: AdView? = null
    private var nativeLoader: AdLoader? = null
    /**
     * Collects the native ads of one loadAds batch; it is cleared before each new request and
     * handed to the view model whole when the batch ends.
     */
    private val nativeAds = mutableListOf<NativeAd>()
    
    init {
        // Initialize Ogury
        val config = OguryConfiguration.Builder(activity.applicationContext, adConfig.oguryOedAppId)
            .build()
        // The Ogury flag is set as soon as Ogury.start returns, while the AdMob flag waits for
        // initSdk's callback.
        Ogury.start(config)
        oguryInitialized = true
        
        // Start the ad controller
        adController.start()
    }
    
    /**
     * Swaps in the AdMob banner only while the Ogury banner is marked as shown. An AdMob load
     * before the first showOguryBanner call, or while AdMob is already shown, leaves the container
     * alone.
     */
    private fun showAdmobBanner() {
        if (bannerShown) {
            bannerContainer.removeAllViews()
            bannerContainer.addView(admobBanner)
            bannerShown = false
        }
    }
    
    /**
     * Adds the Ogury banner only when it is not already marked as shown, clearing whatever AdMob
     * view was there.
     */
    private fun showOguryBanner() {
        if (!bannerShown) {
            bannerContainer.removeAllViews()
            bannerContainer.addView(oguryBanner)
            bannerShown = true
        }
    }
    
    /**
     * An Ogury banner error loads the AdMob banner, and the AdMob listener's failure handler loads
     * the Ogury banner again. The two alternate until one fills, and whichever loads is swapped
     * into the container.
     */
    private fun setOguryBannerListener() {
        oguryBanner?.setListener(object : OguryBannerAdListener {
            override fun onAdClicked() {}
            override fun onAdClosed() {}
            override fun onAdDisplayed() {}
            override fun onAdError(error: OguryError) {
                describeLoadError(error.errorCode)
                loadAdmobBanner()
            }
            
            override fun onAdLoaded() {
                showOguryBanner()
            }
        })
    }
    
    private fun setOguryInterstitialListener() {
        oguryInterstitial?.setListener(object : OguryInterstitialAdListener {
            override fun onAdClicked() {}
            
            // After close the flags are reset and the next Ogury interstitial is preloaded, so one
            // can be ready for onResume.
            override fun onAdClosed() {
                activityViewModel.setInterstitialWanted(false)
                activityViewModel.onInterstitialDismissed()
                oguryInterstitial?.load()
            }
            
            override fun onAdDisplayed() {}
            
            // A failed Ogury interstitial falls back to loading an AdMob interstitial.
            override fun onAdError(oguryError: OguryError) {
                describeLoadError(oguryError.errorCode)
                loadAdmobInterstitial()
            }
            
            // Shows only when the view model says an interstitial is wanted and due. Wanted is
            // cleared and the time stamped before the show call, so a later load event does not
            // show another at once.
            override fun onAdLoaded() {
                if (activityViewModel.isInterstitialWanted() && activityViewModel.isInterstitialTimeDue()) {
                    activityViewModel.setInterstitialWanted(false)
                    activityViewModel.setLastInterstitialTime(System.currentTimeMillis())
                    if (!activityViewModel.isInterstitialShowing()) {
                        oguryInterstitial?.show()
                    }
                }
            }
        })
    }
    
    private fun loadAdmobBanner() {
        admobBanner?.loadAd(createAdRequest())
    }

    /**
     * Requests up to 5 native ads in one batch; the list is cleared first so a refresh replaces
     * the old ads rather than appending to them.
     */
    private fun loadNativeAds() {
        nativeAds.clear()
        nativeLoader?.loadAds(createAdRequest(), 5)
    }
    
    /**
     * Logs the view model's thumbnail request id before every load, retries included.
     */
    private fun loadOguryThumbnail() {
        activityViewModel.logAdEvent("thumbnailAdRequest ${activityViewModel.getThumbnailRequestId()}")
        oguryThumbnail?.load()
    }
    
    /**
     * Builds both banners, the native loader and, unless banner-only or interstitials are off, the
     * Ogury interstitial; it then attaches listeners and starts the loads. The parameter shadows
     * the constructor's showBannerOnly, and onRefresh passes false. Banner views are recreated on
     * each call, but the Ogury interstitial is created once and loaded here only when the very
     * first call is not banner-only (loadCount 0).
     */
    fun initAds(showBannerOnly:Boolean) {
        // Returns early until both SDKs are ready; initSdk's callback calls it again once AdMob
        // finishes.
        if (!mobileAdsInitialized || !oguryInitialized) return
        
        // Create Ogury interstitial
        if (showInterstitial&&!showBannerOnly && oguryInterstitial == null) {
            oguryInterstitial = OguryInterstitialAd(activity,resolveAdUnit(adConfig.oguryInterstitialAdUnitId))
            setOguryInterstitialListener()
        }
        
        // Create Ogury banner
        oguryBanner = OguryBannerAdView(activity).apply {
            setAdUnit( resolveAdUnit(adConfig.oguryBannerAdUnitId))
            setAdSize(OguryBannerAdSize.SMALL_BANNER_320x50)
        }
        
        // Create AdMob banner
        admobBanner = AdView(activity).apply {
            setAdSize(AdSize.BANNER)
            setAdUnitId(bannerAdUnitId)
        }
        
        // Show Ogury banner initially
        showOguryBanner()
        
        // Set layout margins
        val params = bannerContainer.layoutParams as ConstraintLayout.LayoutParams
        // The cast expects bannerContainer to sit in a ConstraintLayout, since any other layout
        // params type throws ClassCastException. The top and bottom margins both get
        // banner_margin.
        val margin = activity.resources.getDimensionPixelOffset(R.dimen.banner_margin)
        params.setMargins(0, margin, 0, margin)
        bannerContainer.layoutParams = params
        
        // Create native ad loader
        createNativeLoader()
        
        // Set listeners
        setOguryBannerListener()
        setAdmobBannerListener()

        // The thumbnail starts from the primary thumbnail ad unit; the display unit is used only
        // by the fallback in its error handler.
        if (remoteConfig.showThumbnailAd) {
            showOguryThumbnail(resolveAdUnit(adConfig.oguryThumbnailAdUnitId))
        }
        // Load ads
        loadNativeAds()
        // Loads start only after the listeners are attached, so the first results reach them.
        oguryBanner?.loadAd()
        if (loadCount == 0&&!showBannerOnly) {
            if (showInterstitial) oguryInterstitial?.load()
        }
        loadCount++
    }

    fun showOguryThumbnail(adUnitId: String) {
        oguryThumbnail = OguryThumbnailAd(activity, adUnitId).apply {
            setListener(object : OguryThumbnailAdListener {
                override fun onAdClicked() {}
                override fun onAdClosed() {}
                override fun onAdDisplayed() {}
                override fun onAdError(error: OguryError) {
                    describeLoadError(error.errorCode)
                    // Each error bumps oguryRetryCount and reloads while it stays at most 10,
                    // which gives one initial load plus 10 retries. On the 11th error the count is
                    // exactly 10: if the code is 2008 and no fallback has happened, the display
                    // unit is tried with the count reset to 0; otherwise the count becomes 11 and
                    // retries stop.
                    if (oguryRetryCount == 10 && error.errorCode == 2008 && !oguryFallback) {
                        oguryFallback = true
                        oguryRetryCount = 0
                        showOguryThumbnail(resolveAdUnit(adConfig.oguryThumbnailDisplayAdUnitId))
                    } else {
                        oguryRetryCount++
                        if (oguryRetryCount > 10) return
                        loadOguryThumbnail()
                    }
                }

                override fun onAdLoaded() {
                    oguryThumbnail?.show(activity)
                }
            })
        }
        loadOguryThumbnail()
    }
    
    /**
     * An AdMob failure reloads the Ogury banner, and a success swaps the AdMob view in.
     */
    fun setAdmobBannerListener() {
        admobBanner?.adListener = object : AdListener() {
            override fun onAdClicked() {}
            override fun onAdClosed() {}
            override fun onAdFailedToLoad(adError: LoadAdError) {
                describeAdError(adError.code)
                oguryBanner?.loadAd()
            }
            
            override fun onAdLoaded() {
                showAdmobBanner()
            }
            override fun onAdOpened() {}
        }
    }
    
    /**
     * Loads an AdMob interstitial as the fallback for Ogury. Once loaded it is either shown or
     * kept in admobInterstitial for onResume.
     */
    fun loadAdmobInterstitial() {
        InterstitialAd.load(activity, interstitialAdUnitId, createAdRequest(), object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                describeAdError(adError.code)
                admobInterstitial = null
                activityViewModel.setInterstitialWanted(false)
                
                // Limits the hand-back to Ogury to once per 10000 ms from lastShownTime, which
                // breaks a rapid Ogury-to-AdMob failure loop. For example, after a hand-back at T,
                // a failure at T+4000 ms skips the reload, while one at T+12000 ms reloads and
                // resets lastShownTime.
                if (System.currentTimeMillis() > lastShownTime + 10000) {
                    lastShownTime = System.currentTimeMillis()
                    activityViewModel.onInterstitialDismissed()
                    oguryInterstitial?.load()
                }
            }
            
            override fun onAdLoaded(ad: InterstitialAd) {
                admobInterstitial = ad
                admobInterstitial?.setFullScreenContentCallback(InterstitialCallback(this@AdManager))
                
                // Uses the same wanted, due and not-showing check as the Ogury interstitial.
                if (activityViewModel.isInterstitialWanted() && activityViewModel.isInterstitialTimeDue()) {
                    activityViewModel.setInterstitialWanted(false)
                    activityViewModel.setLastInterstitialTime(System.currentTimeMillis())
                    if (!activityViewModel.isInterstitialShowing()) {
                        admobInterstitial?.show(activity)
                    }
                }
            }
        })
    }
    
    /**
     * This is a nested, not inner, class, so it reaches the manager through the passed reference.
     * The stored AdMob interstitial is dropped once it shows or fails to show, and after dismissal
     * or a show failure the Ogury interstitial is preloaded for the next slot.
     */
    class InterstitialCallback(private val manager: AdManager) : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            manager.admobInterstitial = null
            manager.activityViewModel.setInterstitialWanted(false)
        }
        
        override fun onAdDismissedFullScreenContent() {
            manager.activityViewModel.onInterstitialDismissed()
            manager.oguryInterstitial?.load()
        }
        
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            manager.admobInterstitial = null
            manager.oguryInterstitial?.load()
        }
    }
    
    /**
     * Builds the native loader without starting it. Each received ad is appended, and the list
     * goes to the view model only once isLoading is false, so the view model gets the batch in one
     * call. A failure also pushes whatever has arrived, which may be an empty list.
     */
    fun createNativeLoader() {
        nativeLoader = AdLoader.Builder(activity, nativeAdUnitId)
            .forNativeAd { ad ->
                nativeAds.add(ad)
                if (nativeLoader?.isLoading == false) {
                    activityViewModel.showNativeAds(nativeAds)
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    describeAdError(adError.code)
                    if (nativeLoader?.isLoading == false) {
                        activityViewModel.showNativeAds(nativeAds)
                    }
                }
            })
            .withNativeAdOptions(
                com.google.android.gms.ads.nativead.NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            )
            .build()
    }

    
    /**
     * Registers an observer so both banner views are destroyed along with the activity.
     */
    override fun onCreate() {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                oguryBanner?.destroy()
                admobBanner?.destroy()
            }
        })
    }
    
    /**
     * Asks Ogury's consent manager on every start; the answer and any error are not acted on here.
     */
    override fun onStart() {
        OguryChoiceManager.ask(activity, object : OguryConsentListener {
            override fun onComplete(answer: OguryChoiceManager.Answer) {}
            override fun onError(exception: OguryError) {}
        })
    }
    
    /**
     * With no loader yet it only creates one, so native ads load on the next call.
     */
    fun refreshAds() {
        if (nativeLoader != null) {
            loadNativeAds()
        } else {
            createNativeLoader()
        }
    }

    /**
     * AdMob readiness is signalled only through this callback, so initAds runs from inside it with
     * the constructor's showBannerOnly.
     */
    override fun initSdk() {
        MobileAds.initialize(activity) {
            mobileAdsInitialized = true
            initAds(showBannerOnly)
        }
    }

    /**
     * Reloads the Ogury banner once initAds has created it. Before that it calls initAds, which
     * still returns early until both SDKs are ready.
     */
    override fun onRefresh() {
        if (oguryBanner != null) {
            oguryBanner?.loadAd()
        } else {
            initAds(false)
        }
    }
    
    override fun onResume() {
        onRefresh()
        refreshAds()

        // Check for interstitial/thumbnail ad timing
        if (System.currentTimeMillis() > (activityViewModel.getLastRefreshTime() + refreshInterval)) {
            if (remoteConfig.showThumbnailAd) {
                activityViewModel.setLastInterstitialTime(System.currentTimeMillis())
                oguryRetryCount = 0
                oguryFallback = false
                showOguryThumbnail(resolveAdUnit(adConfig.oguryThumbnailAdUnitId))
            }

            if (showInterstitial) {
                activityViewModel.setLastInterstitialTime(System.currentTimeMillis())
                // Ogury is preferred when it is already loaded; otherwise a stored AdMob
                // interstitial is shown if there is one, and nothing happens when neither is
                // ready.
                if (oguryInterstitial?.isLoaded == true) {
                    oguryInterstitial?.show()
                } else {
                    // Fallback to AdMob interstitial
                    admobInterstitial?.let { interstitial ->
                       interstitial.show(activity)
                    }
                }
            }
        }
    }
}
