/*
 * Builds the public ad-format objects on demand. Each call wires a fresh event notifier into both
 * the format object and its wrapper factory, so events raised by those wrappers reach that one
 * instance. Interstitial and rewarded go through the same FullscreenAds and AutoLoadingAdFactory
 * chain and differ only in listener type and wrapper factory. startWith only records the test and
 * verbose flags; it builds nothing, and the provide methods do not read those flags.
 */
package com.weldedor.android.xmediator.core.di

import com.drabenex.xmediator.core.domain.cmp.CMPProviderService
import com.drabenex.xmediator.core.domain.cmp.CmpDependencies
import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.banner.BannerEventNotifier
import com.weldedor.android.xmediator.core.banner.BannerWrapperFactory
import com.weldedor.android.xmediator.core.domain.context.NotifiedEcpmService
import com.weldedor.android.xmediator.core.fullscreen.AutoLoadingAdFactory
import com.weldedor.android.xmediator.core.fullscreen.FullscreenAds
import com.weldedor.android.xmediator.core.fullscreen.FullscreenEventNotifier
import com.weldedor.android.xmediator.core.fullscreen.InterstitialFullscreenWrapperFactory
import com.weldedor.android.xmediator.core.fullscreen.RewardedFullscreenWrapperFactory

/**
 * Process-wide holder of flags and shared services. Each provide call builds a new object graph;
 * only notifiedEcpmService and the DispatcherProvider are shared.
 */
object DIComponent {

    /**
     * Both flags stay false until startWith runs, and being internal vars they can also be set
     * directly from inside the module.
     */
    internal var test: Boolean = false
    internal var verbose: Boolean = false

    /**
     * Created once with the object, then handed to every interstitial and rewarded graph built
     * below, so subscriptions keyed by placement id are shared across all of them.
     */
    internal val notifiedEcpmService = NotifiedEcpmService()
    /**
     * The DispatcherProvider is created on the first provideCMPProviderService call and reused after that.
     */
    private val dispatcherProvider = lazy { DispatcherProvider() }

    fun provideBannerAds(): BannerAds {
        val bannerEventNotifier = BannerEventNotifier()
        // Passing one notifier to both ties the wrappers this factory makes to this BannerAds
        // instance; a second call gets a separate, unconnected notifier.
        return BannerAds(bannerEventNotifier, BannerWrapperFactory(bannerEventNotifier))
    }

    fun provideCMPProviderService(): CMPProviderService {
        // CmpDependencies.instance is read on each call, while the dispatcher provider is created
        // on first use and then reused.
        return CMPProviderService(CmpDependencies.instance, dispatcherProvider.value)
    }

    fun provideInterstitialAds(): InterstitialAds {
        val notifier = FullscreenEventNotifier<InterstitialAds.Listener>()
        return InterstitialAds(
            fullscreenNotifier = notifier,
            fullscreenAds = FullscreenAds(
                AutoLoadingAdFactory(
                    InterstitialFullscreenWrapperFactory(notifier),
                    notifiedEcpmService,
                )
            )
        )
    }

    fun provideRewardedAds(): RewardedAds {
        val notifier = FullscreenEventNotifier<RewardedAds.Listener>()
        return RewardedAds(
            fullscreenNotifier = notifier,
            fullscreenAds = FullscreenAds(
                AutoLoadingAdFactory(
                    RewardedFullscreenWrapperFactory(notifier),
                    notifiedEcpmService,
                )
            )
        )
    }

    fun startWith(test: Boolean, verbose: Boolean) {
        this.test = test
        this.verbose = verbose
    }
}
