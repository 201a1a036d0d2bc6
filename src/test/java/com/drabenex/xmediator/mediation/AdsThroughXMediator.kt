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
     * "banner" one (ids after [prefix]), as an app does through XMediatorAds; the banner's view goes on
     * screen. Events name the placement without the prefix, an instance by its result only.
     */
    fun loadAndShowEach(prefix: String = ""): List<String> {
        val events = mutableListOf<String>()
        fun id(placementId: String) = placementId.removePrefix(prefix)
        val listener = object : InterstitialAds.Listener, RewardedAds.Listener, BannerAds.Listener {
            override fun onLoaded(placementId: String, loadResult: LoadResult) {
                events += "${id(placementId)} loaded " + loadResult.instances.map { (it as? InstanceResult.Failure)?.error?.message ?: it::class.simpleName }
            }
            override fun onShowed(placementId: String) { events += "${id(placementId)} showed" }
            override fun onImpression(placementId: String, impressionData: ImpressionData) { events += "${id(placementId)} impression ${impressionData.networkName}" }
            override fun onEarnedReward(placementId: String) { events += "${id(placementId)} reward" }
            override fun onClicked(placementId: String) { events += "${id(placementId)} clicked" }
            override fun onDismissed(placementId: String) { events += "${id(placementId)} dismissed" }
            override fun onFailedToShow(placementId: String, showError: ShowError) { events += "${id(placementId)} failed to show $showError" }
        }
        val interstitial = DIComponent.provideInterstitialAds().apply { addListener(listener) }
        val rewarded = DIComponent.provideRewardedAds().apply { addListener(listener) }
        val banners = DIComponent.provideBannerAds().apply { addListener(listener) }
        interstitial.load(prefix + "interstitial")
        idleUntil { interstitial.isReady(prefix + "interstitial") }
        interstitial.show(prefix + "interstitial", activity)
        idleUntil { "interstitial dismissed" in events }
        rewarded.load(prefix + "rewarded")
        idleUntil { rewarded.isReady(prefix + "rewarded") }
        rewarded.show(prefix + "rewarded", activity)
        idleUntil { "rewarded dismissed" in events }
        val banner = banners.create(prefix + "banner", Banner.Size.Phone)
        activity.setContentView(banner.view)
        banner.load()
        idleUntil { (banner.view as ViewGroup).childCount > 0 }
        if ((banner.view as ViewGroup).childCount == 0) events += "banner shows no ad"
        return events
    }

}

/**
 * What [AdsThroughXMediator.loadAndShowEach] reports when each ad loads, shows (with [network]'s
 * impression) and is dismissed, the interstitial after an instance failing with [failure]; a dismissed
 * ad's placement loads its next one.
 */
internal fun eventsOfEachAd(network: String, failure: String? = null): List<String> {
    val interstitialLoaded = "interstitial loaded " + listOfNotNull(failure, "Success")
    return listOf(
        interstitialLoaded, "interstitial showed", "interstitial impression $network", "interstitial dismissed", interstitialLoaded,
        "rewarded loaded [Success]", "rewarded showed", "rewarded impression $network", "rewarded reward", "rewarded dismissed",
        "rewarded loaded [Success]", "banner loaded [Success]",
    )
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
