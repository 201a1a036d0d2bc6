package com.drabenex.xmediator.mediation

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.drabenex.xmediator.backend.XMediatorBackend
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.startXMediator
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.di.DIComponent
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * A network's ads as an app runs them: the SDK starts against the backend file's app key, then each
 * placement loads (and shows) through the facades XMediatorAds hands out. Events read
 * "<placement> <event>"; a load lists each instance's result (and whether the network named the creative).
 */
internal class NetworkAdsRun(backendFile: String) : InterstitialAds.Listener, RewardedAds.Listener, BannerAds.Listener {
    private val backend = XMediatorBackend(File("src/test/resources/xmediator/$backendFile")).start()
    val activity: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    val events = mutableListOf<String>()
    private val interstitials by lazy { DIComponent.provideInterstitialAds().also { it.addListener(this) } }
    private val rewardeds by lazy { DIComponent.provideRewardedAds().also { it.addListener(this) } }

    fun start(appKey: String): MediationResult {
        ServiceLocator.reset()
        HostSupplier.host = backend.url
        HostSupplier.loggerHost = backend.url + "logs"
        return checkNotNull(startXMediator(activity, appKey, InitSettings(test = true)).second)
    }

    fun stop() {
        backend.stop()
        ServiceLocator.reset()
    }

    fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        } while (!done() && System.currentTimeMillis() < deadline)
    }

    fun loadInterstitial(placementId: String) = interstitials.load(placementId).also { idleUntil { events.any { it.startsWith("$placementId loaded") } } }

    fun showInterstitial(placementId: String) = interstitials.show(placementId, activity).also { idleUntil { "$placementId dismissed" in events } }

    fun loadAndShowRewarded(placementId: String) {
        rewardeds.load(placementId)
        idleUntil { rewardeds.isReady(placementId) }
        rewardeds.show(placementId, activity)
        idleUntil { "$placementId dismissed" in events }
    }

    /** Loads a banner and answers its view's child count once loaded. */
    fun loadBanner(placementId: String): Int {
        val ads = DIComponent.provideBannerAds().also { it.addListener(this) }
        val banner = ads.create(placementId, Banner.Size.Phone)
        activity.setContentView(banner.view)
        banner.load()
        idleUntil { events.any { it.startsWith("$placementId loaded") } }
        return (banner.view as ViewGroup).childCount
    }

    override fun onLoaded(placementId: String, loadResult: LoadResult) {
        events += "$placementId loaded " + loadResult.instances.joinToString {
            "${it.information.id}:" + ((it as? InstanceResult.Failure)?.error ?: it::class.simpleName) + if ((it as? InstanceResult.Success)?.creativeId != null) " with creative" else ""
        }
    }
    override fun onShowed(placementId: String) { events += "$placementId showed" }
    override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "$placementId impression ${impressionData.networkName}" }
    override fun onEarnedReward(placementId: String) { events += "$placementId reward" }
    override fun onClicked(placementId: String) { events += "$placementId clicked" }
    override fun onDismissed(placementId: String) { events += "$placementId dismissed" }
    override fun onFailedToShow(placementId: String, showError: ShowError) { events += "$placementId failed to show $showError" }
}
