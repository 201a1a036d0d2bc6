/*
 * Supplies fake adapters to the mediation SDK. One fullscreen class serves both interstitials and
 * rewarded ads, and a banner class wraps a gray view made from the application. Each adapter reads
 * its fill flag once from its instance params, so each waterfall instance decides whether it
 * fills. load answers at once through the listeners the SDK has set on the adapter.
 */
package com.drabenex.xmediator

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import java.lang.ref.WeakReference

/**
 * A network for the tests and the example: an instance whose params say "fill": true loads a
 * placeholder ad (a banner is a plain coloured view); others fail with no fill. A shown ad
 * reports showed, its network impression, the reward (rewarded) and dismissed at once.
 */
class TestAdNetwork : MediationNetwork {
    override suspend fun initialize(params: Map<String, Any>, applicationContext: Context, activity: WeakReference<Activity>) = success(Unit)

    override suspend fun isInitialized(params: Map<String, Any>, applicationContext: Context) = success(true)

    /**
     * Only a Boolean true fills; a missing key or the string "true" gives an adapter that fails
     * with NO_FILL.
     */
    override suspend fun createInterstitialAdapter(params: Map<String, Any>, application: Application, activityWeakReference: WeakReference<Activity>): Either<AdapterLoadError, InterstitialAdapter> =
        success(Fullscreen(params["fill"] == true))

    override suspend fun createRewardedAdapter(params: Map<String, Any>, application: Application, activityWeakReference: WeakReference<Activity>): Either<AdapterLoadError, RewardedAdapter> =
        success(Fullscreen(params["fill"] == true))

    override suspend fun createBannerAdapter(bannerSize: BannerSize, params: Map<String, Any>, application: Application, activityWeakReference: WeakReference<Activity>): Either<AdapterLoadError, BannerAdapter> =
        success(Banner(params["fill"] == true, View(application).apply { setBackgroundColor(Color.GRAY) }))

    /**
     * As a RewardedAdapter it can also be returned as an InterstitialAdapter. The listeners it
     * calls are inherited and set by the SDK.
     */
    private class Fullscreen(private val fill: Boolean) : RewardedAdapter() {
        private var loaded = false

        // loaded follows fill, so isReady stays false after a failed load.
        override fun onLoad() {
            loaded = fill
            if (fill) loadListener?.onLoaded() else loadListener?.onFailedToLoad(NO_FILL)
        }

        override fun isReady() = loaded

        // Clearing loaded first means the ad can be shown only once per load. The callbacks run in
        // the same order every time, and the reward only fires if a reward listener is set.
        override fun onShowed(activity: Activity) {
            loaded = false
            showListener?.onShowed()
            showListener?.onNetworkImpression()
            rewardListener?.onEarnReward()
            showListener?.onDismissed()
        }

        override fun onDestroy() = Unit
    }

    /**
     * The network builds the view up front, whether or not the banner fills; load only reports the
     * outcome.
     */
    private class Banner(private val fill: Boolean, override var view: View?) : BannerAdapter {
        override var loadListener: LoadableListener? = null
        override var showListener: AdapterShowListener? = null
        /**
         * The adapter does not claim to report its own network impressions.
         */
        override var networkImpressionAware = false

        override fun load() {
            if (fill) loadListener?.onLoaded() else loadListener?.onFailedToLoad(NO_FILL)
        }

        /**
         * Dropping the reference lets the banner's view be released after destroy.
         */
        override fun destroy() {
            view = null
        }
    }

    /**
     * Every failed load shares this one error. The SDK's message for it is the "Load failed.
     * Adapter error name NO_FILL. Reason: no fill." text the tests expect.
     */
    private companion object {
        val NO_FILL = AdapterLoadError.RequestFailed(errorName = "NO_FILL", reason = "no fill")
    }
}
