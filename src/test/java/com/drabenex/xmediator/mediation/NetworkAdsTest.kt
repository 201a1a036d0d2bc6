package com.drabenex.xmediator.mediation

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.drabenex.xmediator.backend.XMediatorBackend
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.startXMediator
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.banner.BannerWrapper
import com.weldedor.android.xmediator.core.api.FullscreenListener
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.di.DIComponent
import java.io.File
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A network's ads as an app loads and shows them through XMediatorAds, against the stand-in
 * backend serving `xmediator/networks.json` under the app key [appKey]; events are recorded as text.
 */
@Config(application = Application::class)
abstract class NetworkAdsTest(private val appKey: String) {
    private val backend = XMediatorBackend(File("src/test/resources/xmediator/networks.json")).start()
    protected val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    protected val events = mutableListOf<String>()
    protected var mediation: MediationResult? = null

    @Before
    fun startSdk() {
        ServiceLocator.reset()
        HostSupplier.host = backend.url
        HostSupplier.loggerHost = backend.url + "logs"
        mediation = startXMediator(activity, appKey).second
    }

    @After
    fun stopSdk() {
        backend.stop()
        ServiceLocator.reset()
    }

    protected fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(2)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    private fun LoadResult.describe() = instances.joinToString(prefix = "[", postfix = "]") {
        it.information.id + ":" + when (it) {
            is InstanceResult.Success -> "loaded"
            is InstanceResult.Failure -> it.error.message
            is InstanceResult.Unused -> "unused"
        }
    }

    private open inner class Recorder : FullscreenListener {
        override fun onClicked(placementId: String) = Unit
        override fun onDismissed(placementId: String) { events += "dismissed" }
        override fun onFailedToShow(placementId: String, showError: ShowError) { events += "failed to show: $showError" }
        override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "impression ${impressionData.networkName}" }
        override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded ${loadResult.describe()}" }
        override fun onShowed(placementId: String) { events += "showed" }
    }

    /** Loads the interstitial placement, then shows it once it is ready (or after 10 s). */
    protected fun showInterstitial(placementId: String, run: () -> Unit = {}): List<String> {
        val ads = DIComponent.provideInterstitialAds()
        ads.addListener(object : Recorder(), InterstitialAds.Listener {})
        ads.load(placementId)
        idleUntil { ads.isReady(placementId) || events.isNotEmpty() }
        ads.show(placementId, activity)
        run()
        idleUntil { "dismissed" in events || events.any { it.startsWith("failed") } }
        return events.toList().also { events.clear() }
    }

    /** As [showInterstitial], for a rewarded placement: the reward shows as "reward". */
    protected fun showRewarded(placementId: String, run: () -> Unit = {}): List<String> {
        val ads = DIComponent.provideRewardedAds()
        ads.addListener(object : Recorder(), RewardedAds.Listener {
            override fun onEarnedReward(placementId: String) { events += "reward" }
        })
        ads.load(placementId)
        idleUntil { ads.isReady(placementId) || events.isNotEmpty() }
        ads.show(placementId, activity)
        run()
        idleUntil { "dismissed" in events || events.any { it.startsWith("failed") } }
        return events.toList().also { events.clear() }
    }

    /** Loads a phone banner of the placement; its events go to [events]. */
    protected fun loadBanner(placementId: String): BannerWrapper {
        val banners = DIComponent.provideBannerAds()
        banners.addListener(object : BannerAds.Listener {
            override fun onClicked(placementId: String) = Unit
            override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "impression ${impressionData.networkName}" }
            override fun onLoaded(placementId: String, loadResult: LoadResult) { events += "loaded ${loadResult.describe()}" }
        })
        return banners.create(placementId, Banner.Size.Phone).also {
            it.load()
            idleUntil { events.isNotEmpty() }
        }
    }
}
