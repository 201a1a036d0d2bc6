/*
 * Each instance goes through the same steps: find its partner and initialized network, take a
 * client-side bid when the network offers one, build the adapter with the caller's create lambda,
 * then wait for its listener or for LOAD_TIMEOUT. Every instance adds exactly one InstanceResult,
 * so the list mirrors the waterfall one to one. Adapters that fail to load are destroyed before
 * the next instance is tried.
 */
package com.drabenex.xmediator.core.domain.waterfall

import android.app.Activity
import android.app.Application
import com.drabenex.xmediator.core.api.entities.InstanceError
import com.drabenex.xmediator.core.api.entities.InstanceInformation
import com.drabenex.xmediator.core.api.entities.InstanceResult
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.consent.ConsentConfiguration
import com.drabenex.xmediator.core.domain.consent.ConsentManager
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.initialization.Initializer
import com.drabenex.xmediator.core.domain.initialization.entities.BidSlot
import com.drabenex.xmediator.core.domain.initialization.entities.Placement
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadErrorMapper
import com.drabenex.xmediator.core.domain.prebid.adapters.ClientBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.BannerBidderConfiguration
import com.drabenex.xmediator.core.domain.prebid.entities.BidderConfiguration
import com.drabenex.xmediator.core.domain.user.UserPropertiesManager
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.Adapter
import com.drabenex.xmediator.core.domain.waterfall.entities.result.WaterfallResult
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs a placement's waterfall: its network instances are tried in order, each through its
 * network's adapter, and the first that loads wins; the rest stay unused. A placement the
 * configuration doesn't hold (or not yet) has nothing to try. Call on the main thread.
 */
class WaterfallService internal constructor(
    internal val application: Application,
    private val initializer: Initializer,
    private val consentManager: ConsentManager,
    private val userPropertiesManager: UserPropertiesManager,
    private val adLifecycleFactory: AdLifecycleFactory = AdLifecycleFactory(),
) {
    /**
     * Returns the result and the winning adapter, already loaded, or null beside the result when
     * nothing loaded. create runs with the network as receiver and gets the merged params, the
     * application and a weak reference to the current activity.
     */
    internal suspend fun <T : Loadable> load(
        placementId: String,
        adType: AdType,
        isTest: Boolean,
        verbose: Boolean,
        bannerSize: BannerSize = BannerSize.Phone,
        create: suspend MediationNetwork.(Map<String, Any>, Application, WeakReference<Activity>) -> Either<AdapterLoadError, T>,
    ): Pair<WaterfallResult, T?> {
        val config = initializer.config
        val placement = config.placements.find { it.id == placementId } ?: Placement(placementId, adType, null, emptyList())
        val flags = mapOf("test" to isTest.toString(), "verbose" to verbose.toString())
        val results = mutableListOf<InstanceResult>()
        var winner: Pair<Adapter, T>? = null
        for (instance in placement.waterfall) {
            val partner = config.partners.find { it.id == instance.partnerId }
            val information = InstanceInformation(instance.id, partner?.name ?: instance.partnerId, partner?.className.orEmpty(), instance.ecpm)
            // After a win, later instances are only recorded as Unused and never loaded. An
            // instance whose partnerId matches no configured partner fails at once with zero
            // latency.
            if (winner != null || partner == null) {
                results += if (winner != null) InstanceResult.Unused(information) else InstanceResult.Failure(information, 0.seconds, InstanceError.InvalidConfiguration("network"))
                continue
            }
            val start = System.currentTimeMillis()
            // On duplicate keys the later map wins: consent, then user properties, then instance
            // params, then the test and verbose flags as "true"/"false" strings. The bid's local
            // params are merged over all of them.
            val params = consentManager.params() + userPropertiesManager.params() + instance.params + flags
            // No initialized network for the partner gives InitializationFailed without building
            // an adapter, and a bid error likewise ends the instance before create is called.
            val loaded = initializer.networks[partner.id]?.let { network ->
                when (val bid = bid(network, BidSlot(adType, instance.id, instanceId = instance.id), bannerSize)) {
                    is Either.Error -> error(AdapterLoadErrorMapper.map(bid.error))
                    is Either.Success -> load(network, params + bid.value, create)
                }
            } ?: error(InstanceError.InitializationFailed)
            // Latency covers the bid, adapter creation and the wait for the load: a start of 1000
            // ms and an end of 3500 ms give 2.5 s.
            val latency = (System.currentTimeMillis() - start).milliseconds
            results += when (loaded) {
                is Either.Error -> InstanceResult.Failure(information, latency, loaded.error)
                is Either.Success -> {
                    val (adapter, info) = loaded.value
                    // The only place winner is set, so from the next iteration on the guard above
                    // marks every instance Unused.
                    winner = Adapter.Resolved(partner, info.subNetwork) to adapter
                    InstanceResult.Success(information, latency, info.subNetwork, info.creativeId, instance.ecpm, MEDIATION, partner.name)
                }
            }
        }
        // Each run gets a fresh lifecycle id and a random waterfall id. networks holds just the
        // winner's resolved adapter, or nothing when no instance loaded.
        val result = WaterfallResult(placement, listOfNotNull(winner?.first), results, adLifecycleFactory.create(), UUID.randomUUID().toString())
        return result to winner?.second
    }

    /**
     * A client-bidding network first runs its own auction for the instance (the instance's id is
     * the bid slot); the won bid's local params (the network's ad object) go on to its adapter. A
     * format it doesn't bid on loads as any other instance.
     */
    private suspend fun bid(network: MediationNetwork, slot: BidSlot, bannerSize: BannerSize): Either<AdapterLoadError, Map<String, Any>> {
        if (network !is ClientBidderNetwork) return success(emptyMap())
        val consent = consentManager.getConsentInformation().run { ConsentConfiguration(hasUserConsent, doNotSell, null, isChildDirected) }
        // REWARDED falls to the else branch and gets the video bidder.
        val bidder = when (slot.adType) {
            AdType.BANNER -> network.createBannerBidderAdapter(BannerBidderConfiguration(slot, consent, bannerSize))
            AdType.INTERSTITIAL -> network.createInterstitialBidderAdapter(BidderConfiguration(slot, consent))
            else -> network.createVideoBidderAdapter(BidderConfiguration(slot, consent))
        }
        val bid = when (bidder) {
            is Either.Error -> return if (bidder.error == AdapterLoadError.UnsupportedType) success(emptyMap()) else error(bidder.error)
            is Either.Success -> bidder.value.getBids()
        }
        // An error from getBids passes through as it is; on success only the bid's localParams are
        // kept.
        return bid.map { it.localParams }
    }

    private suspend fun <T : Loadable> load(
        network: MediationNetwork,
        params: Map<String, Any>,
        create: suspend MediationNetwork.(Map<String, Any>, Application, WeakReference<Activity>) -> Either<AdapterLoadError, T>,
    ): Either<InstanceError, Pair<T, AdapterLoadInfo>> {
        // With no activity provider the reference holds null, and being weak it doesn't keep the
        // activity alive for the adapter.
        val activity = WeakReference<Activity>(initializer.activityProvider?.provide())
        val adapter = when (val created = network.create(params, application, activity)) {
            is Either.Error -> return error(AdapterLoadErrorMapper.map(created.error))
            is Either.Success -> created.value
        }
        // Completed at most once: a CompletableDeferred ignores later complete calls, so a second
        // callback, or one after the timeout, changes nothing.
        val answer = CompletableDeferred<Either<AdapterLoadError, AdapterLoadInfo>>()
        // The listener is set before load() is called, so a report the adapter makes from inside
        // load() already finds it.
        adapter.loadListener = object : LoadableListener {
            override fun onLoaded(creativeId: String?) = onLoaded(AdapterLoadInfo(creativeId))
            override fun onLoaded(info: AdapterLoadInfo) {
                answer.complete(success(info))
            }

            override fun onFailedToLoad(adapterLoadError: AdapterLoadError) {
                answer.complete(error(adapterLoadError))
            }
        }
        adapter.load()
        // No answer within LOAD_TIMEOUT becomes Timeout and is then handled like a reported
        // failure: the adapter is detached and destroyed, and the error is mapped to an
        // InstanceError.
        return when (val loaded = withTimeoutOrNull(LOAD_TIMEOUT) { answer.await() } ?: error(AdapterLoadError.Timeout)) {
            is Either.Success -> success(adapter to loaded.value)
            is Either.Error -> {
                // Detaching first means calls the adapter makes during or after destroy reach no
                // listener.
                adapter.loadListener = null
                adapter.destroy()
                error(AdapterLoadErrorMapper.map(loaded.error))
            }
        }
    }

    private companion object {
        /** The name the SDK's own waterfall reports as the mediation. */
        const val MEDIATION = "X3M"
        /**
         * Bounds only the wait on the listener; bidding and adapter creation run outside this
         * limit.
         */
        val LOAD_TIMEOUT = 30.seconds
    }
}
