package com.drabenex.xmediator.mediation

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import com.drabenex.xmediator.backend.XMediatorBackend
import com.drabenex.xmediator.core.api.Banner
import com.drabenex.xmediator.core.api.entities.ImpressionData
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.api.entities.LoadResult
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.entities.NetworkInitResult
import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterShowError
import com.drabenex.xmediator.core.domain.rewarded.RewardListener
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.HostSupplier
import com.drabenex.xmediator.startXMediator
import com.weldedor.android.xmediator.core.api.BannerAds
import com.weldedor.android.xmediator.core.api.InterstitialAds
import com.weldedor.android.xmediator.core.api.RewardedAds
import com.weldedor.android.xmediator.core.di.DIComponent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** The SDK started against src/test/resources/xmediator/adapters-1.json's [appKey]. */
internal class AdsThroughXMediator(private val activity: Activity, appKey: String) : AutoCloseable {
    private val backend = XMediatorBackend(File("src/test/resources/xmediator/adapters-1.json")).start()
    val networks: Map<String, String>

    init {
        ServiceLocator.reset()
        HostSupplier.host = backend.url
        HostSupplier.loggerHost = backend.url + "logs"
        networks = startXMediator(activity, appKey).second.describe()
    }

    override fun close() {
        backend.stop()
        ServiceLocator.reset()
    }

    private fun MediationResult?.describe() = this!!.networks.associate {
        it.name to ((it as? NetworkInitResult.Failure)?.error?.message ?: "started")
    }

    /**
     * The events of loading and showing the "interstitial" and "rewarded" placements and loading the
     * "banner" one, as an app does through XMediatorAds; the banner's view goes on screen.
     */
    fun loadAndShowEach(): List<String> {
        val events = mutableListOf<String>()
        val listener = object : InterstitialAds.Listener, RewardedAds.Listener, BannerAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) {
                events += "$placementId loaded " + loadResult.instances.map { "${it.information.id}:${(it as? InstanceResult.Failure)?.error?.message ?: it::class.simpleName}" }
            }
            override fun onShowed(placementId: String) { events += "$placementId showed" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "$placementId impression ${impressionData.networkName}" }
            override fun onEarnedReward(placementId: String) { events += "$placementId reward" }
            override fun onClicked(placementId: String) { events += "$placementId clicked" }
            override fun onDismissed(placementId: String) { events += "$placementId dismissed" }
            override fun onFailedToShow(placementId: String, showError: ShowError) { events += "$placementId failed to show $showError" }
        }
        val interstitial = DIComponent.provideInterstitialAds().apply { addListener(listener) }
        val rewarded = DIComponent.provideRewardedAds().apply { addListener(listener) }
        val banners = DIComponent.provideBannerAds().apply { addListener(listener) }
        interstitial.load("interstitial")
        idleUntil { interstitial.isReady("interstitial") }
        interstitial.show("interstitial", activity)
        idleUntil { "interstitial dismissed" in events }
        rewarded.load("rewarded")
        idleUntil { rewarded.isReady("rewarded") }
        rewarded.show("rewarded", activity)
        idleUntil { "rewarded dismissed" in events }
        val banner = banners.create("banner", Banner.Size.Phone)
        activity.setContentView(banner.view)
        banner.load()
        idleUntil { (banner.view as ViewGroup).childCount > 0 }
        return events
    }

}

internal fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
}

/** Runs [block] on the main dispatcher (where the SDKs answer), idling the main looper until it ends. */
internal fun <T> onMain(block: suspend CoroutineScope.() -> T): T {
    val result = CoroutineScope(Dispatchers.Main).async(block = block)
    idleUntil { result.isCompleted }
    return runBlocking { result.await() }
}

/** An adapter's events as the SDK's listeners get them. */
internal class AdapterEvents : LoadableListener, AdapterShowListener, RewardListener {
    val events = mutableListOf<String>()
    override fun onLoaded(creativeId: String?) { events += "loaded" }
    override fun onLoaded(info: AdapterLoadInfo) { events += "loaded ${info.subNetwork}" }
    override fun onFailedToLoad(adapterLoadError: AdapterLoadError) { events += "failed $adapterLoadError" }
    override fun onShowed() { events += "showed" }
    override fun onClicked() { events += "clicked" }
    override fun onDismissed() { events += "dismissed" }
    override fun onFailedToShow(adapterShowError: AdapterShowError) { events += "failed to show $adapterShowError" }
    override fun onNetworkImpression(info: AdapterImpressionInfo?) { events += "impression" }
    override fun onEarnReward() { events += "reward" }

    /** Loads [adapter] and shows it once it is ready. */
    fun loadAndShow(adapter: InterstitialAdapter, activity: Activity): List<String> {
        adapter.loadListener = this
        adapter.showListener = this
        (adapter as? RewardedAdapter)?.rewardListener = this
        adapter.load()
        idleUntil { events.isNotEmpty() }
        if (adapter.isReady()) adapter.show(activity)
        idleUntil { "dismissed" in events || events.any { it.startsWith("failed") } }
        return events
    }

    fun load(adapter: BannerAdapter): List<String> {
        adapter.loadListener = this
        adapter.showListener = this
        adapter.load()
        idleUntil { events.isNotEmpty() }
        return events
    }
}
