/*
 * Wraps an ironSource demand-only banner behind the mediator's BannerAdapter contract. load
 * creates a banner layout on the referenced activity, exposes it as view, and starts either an
 * ad-markup load or a plain instance load. SDK callbacks are forwarded through one listener object
 * to loadListener and showListener, which must be assigned before load to receive events. A
 * companion set reserves each instance id from load until destroy, so a second adapter asking for
 * the same id fails with ALREADY_LOADED.
 */
package com.drabenex.xmediator.mediation.ironsource

import android.app.Activity
import android.view.View
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.LoadableListener
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.ironsource.utils.ironSourceCategory
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerListener
import com.ironsource.mediationsdk.logger.IronSourceError
import java.lang.ref.WeakReference

internal class IronSourceBannerAdapter(
    activityWeakReference: WeakReference<Activity>,
    private val loadParams: IronSourceLoadParams,
    private val bannerSize: BannerSize
) : BannerAdapter {
    companion object {
        // Instance ids with a banner in progress, shared by all adapters so an id is not loaded twice
        private val loadedInstanceIds = HashSet<String>()
    }

    override var view: View? = null
    override var showListener: AdapterShowListener? = null
    override var loadListener: LoadableListener? = null
    /**
     * Held weakly so the adapter does not keep the activity alive; load fails with
     * MISSING_ACTIVITY once it has been collected.
     */
    private val activityRef = activityWeakReference
    /**
     * Records that this adapter, not another one, reserved its instance id in the shared set, so
     * destroy only releases ids this adapter reserved.
     */
    private var instanceLoaded = false
    private var demandOnlyBannerLayout: ISDemandOnlyBannerLayout? = null
    override var networkImpressionAware: Boolean = false
    private val bannerListener = object : ISDemandOnlyBannerListener {
        override fun onBannerAdLoaded(id: String?) {
            XMediatorLogger.info(Category.ironSourceCategory) { "onLoad" }
            loadListener?.onLoaded()
        }

        // The instance id stays reserved after a failure; only destroy removes it from the shared
        // set.
        override fun onBannerAdLoadFailed(id: String?, error: IronSourceError?) {
            XMediatorLogger.info(Category.ironSourceCategory) { "onFailedToLoad ${error?.errorCode}" }
            loadListener?.onFailedToLoad(
                AdapterLoadError.RequestFailed(
                    adapterCode = error?.errorCode,
                    reason = error?.errorMessage
                )
            )
        }

        override fun onBannerAdClicked(id: String?) {
            XMediatorLogger.debug(Category.ironSourceCategory) { "onClicked" }
            showListener?.onClicked()
        }

        override fun onBannerAdShown(id: String?) {
            showListener?.onShowed()
        }

        override fun onBannerAdLeftApplication(id: String?) {
            XMediatorLogger.info(Category.ironSourceCategory) { "onBannerAdLeftApplication" }
        }
    }

    private fun toIronSourceBannerSize(bannerSize: BannerSize): ISBannerSize {
        return when (bannerSize) {
            BannerSize.Phone -> ISBannerSize.BANNER
            BannerSize.Mrec -> ISBannerSize.RECTANGLE
            // Tablet is mapped to a custom size built from the width and height that BannerSize
            // carries.
            BannerSize.Tablet -> ISBannerSize(bannerSize.width, bannerSize.height)
        }
    }

    override fun destroy() {
        XMediatorLogger.info(Category.ironSourceCategory) { "onDestroy" }
        // Skipped when load never reserved the id, for example after ALREADY_LOADED, so another
        // adapter's banner with the same id is not destroyed.
        if (instanceLoaded) {
            loadedInstanceIds.remove(loadParams.instanceId)
            IronSource.destroyISDemandOnlyBanner(loadParams.instanceId)
        }
        instanceLoaded = false
        // Detaches bannerListener before the layout reference is dropped, so it no longer forwards
        // events from this layout.
        demandOnlyBannerLayout?.removeBannerListener()
        demandOnlyBannerLayout = null
    }

    override fun load() {
        XMediatorLogger.debug(Category.ironSourceCategory) { "onLoad" }
        val activity = activityRef.get()
        if (activity == null) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))
            return
        }
        if (loadedInstanceIds.contains(loadParams.instanceId)) {
            loadListener?.onFailedToLoad(AdapterLoadError.RequestFailed(errorName = "ALREADY_LOADED"))
        } else {
            // The id is reserved before the SDK call, so any repeated load with the same id, on
            // this or another adapter, is rejected even while this one is still pending.
            instanceLoaded = true
            loadedInstanceIds.add(loadParams.instanceId)
            demandOnlyBannerLayout = IronSource.createBannerForDemandOnly(activity, toIronSourceBannerSize(bannerSize))
            demandOnlyBannerLayout?.setBannerDemandOnlyListener(bannerListener)
            // view is exposed immediately, before onBannerAdLoaded arrives.
            view = demandOnlyBannerLayout
            // A non-null payload is passed as ad markup to loadISDemandOnlyBannerWithAdm;
            // otherwise the instance is loaded by id alone.
            loadParams.payload?.let {
                XMediatorLogger.debug(Category.ironSourceCategory) { "cargando payload: ${loadParams.payload}" }
                IronSource.loadISDemandOnlyBannerWithAdm(
                    activity,
                    demandOnlyBannerLayout,
                    loadParams.instanceId,
                    it
                )
            } ?: run {
                XMediatorLogger.debug(Category.ironSourceCategory) { "cargando sin payload" }
                IronSource.loadISDemandOnlyBanner(activity, demandOnlyBannerLayout, loadParams.instanceId)
            }
        }
    }
}
