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

    init {
        ServiceLocator.reset()
        HostSupplier.host = backend.url
        HostSupplier.loggerHost = backend.url + "logs"
    }

    fun start(appKey: String): MediationResult = checkNotNull(startXMediator(activity, appKey, InitSettings(test = true)).second)

    fun stop() {
        backend.stop()
        ServiceLocator.reset()
    }

    fun loadInterstitial(placementId: String) = interstitials.load(placementId).also { idleUntil { events.any { it.startsWith("$placementId loaded") } } }

    /** Shows the loaded interstitial; [whileShown] does what the app's screen does meanwhile. */
    fun showInterstitial(placementId: String, whileShown: () -> Unit = {}) {
        interstitials.show(placementId, activity)
        whileShown()
        idleUntil { "$placementId dismissed" in events }
    }

    fun loadAndShowRewarded(placementId: String, whileShown: () -> Unit = {}) {
        rewardeds.load(placementId)
        idleUntil { rewardeds.isReady(placementId) }
        rewardeds.show(placementId, activity)
        whileShown()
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

    /** Loads and shows the "interstitial" and "rewarded" placements and loads the "banner" one (ids after [prefix]). */
    fun loadAndShowEach(prefix: String = "") {
        loadInterstitial(prefix + "interstitial")
        showInterstitial(prefix + "interstitial")
        loadAndShowRewarded(prefix + "rewarded")
        if (loadBanner(prefix + "banner") == 0) events += "${prefix}banner shows no ad"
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

/**
 * What [NetworkAdsRun.loadAndShowEach] records when each ad loads (the instances as [interstitial],
 * [rewarded] and [banner] read), shows with [network]'s impression and is dismissed; a dismissed
 * ad's placement loads its next one.
 */
internal fun eventsOfEachAd(network: String, interstitial: String, rewarded: String, banner: String, prefix: String = "") = listOf(
    "interstitial loaded $interstitial", "interstitial showed", "interstitial impression $network", "interstitial dismissed",
    "interstitial loaded $interstitial",
    "rewarded loaded $rewarded", "rewarded showed", "rewarded impression $network", "rewarded reward", "rewarded dismissed",
    "rewarded loaded $rewarded",
    "banner loaded $banner",
).map { prefix + it }

internal fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    do {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    } while (!done() && System.currentTimeMillis() < deadline)
}

/** Runs [block] on the main dispatcher (where the SDKs answer), idling the main looper until it ends. */
internal fun <T> onMain(block: suspend CoroutineScope.() -> T): T {
    val result = CoroutineScope(Dispatchers.Main).async(block = block)
    idleUntil { result.isCompleted }
    return runBlocking { result.await() }
}

/** Each network by name: "started", or the error it failed to start with. */
internal fun MediationResult.byName() = networks.associate { it.name to ((it as? NetworkInitResult.Failure)?.error?.message ?: "started") }
