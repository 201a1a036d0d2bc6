/*
 * Connects the Mintegral SDK to the mediation framework as both an ad network and a server bidder.
 * Initialization parses the params, builds an SDK configuration from the app id and key, applies
 * consent and do-not-track on a background dispatcher, and then calls the SDK init on the main
 * thread. wrapCallback turns that callback into the suspend result. The banner, interstitial and
 * rewarded factory methods parse load params, apply child-directed consent and wrap the matching
 * format adapter. The bidder adapters answer with a cached bidder token. The initialized flag and
 * singleInit are written only from the SDK init listener, and isInitialized reads both.
 */
package com.drabenex.xmediator.mediation.mintegral

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.banner.BannerAdapter
import com.drabenex.xmediator.core.domain.banner.BannerSize
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.flatMap
import com.drabenex.xmediator.core.domain.core.map
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.MediationNetwork
import com.drabenex.xmediator.core.domain.mediation.adapters.InterstitialAdapter
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderAdapter
import com.drabenex.xmediator.core.domain.prebid.adapters.ServerBidderNetwork
import com.drabenex.xmediator.core.domain.prebid.entities.ServerBidderAdapterResponse
import com.drabenex.xmediator.core.domain.rewarded.RewardedAdapter
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.mintegral.adapters.CustomAdapterFactory
import com.drabenex.xmediator.mediation.mintegral.utils.BidderTokenProviderCache
import com.drabenex.xmediator.mediation.mintegral.utils.mintegralCategory
import com.mbridge.msdk.out.MBridgeSDKFactory
import com.mbridge.msdk.out.SDKInitStatusListener
import com.mbridge.msdk.system.MBridgeSDKImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class XMediatorMintegralMediationNetwork : MediationNetwork, ServerBidderNetwork {

	private val adapterFactory = CustomAdapterFactory()
	/**
	 * Receives the params of each successful init through setInitParams. Once the flag below is
	 * set, isInitialized hands the params to it to decide the answer.
	 */
	private val singleInit = SingleInit()
	/**
	 * Set to true only after a successful init has resumed the caller, and set back to false on
	 * any failed init.
	 */
	private val initialized = AtomicBoolean(false)
	/**
	 * Gets the application context in initMintegral. It is read by every server bidder adapter and
	 * warmed after a successful init.
	 */
	private val bidderTokenProviderCache = BidderTokenProviderCache()
	/**
	 * The SupervisorJob keeps one failing token fetch from cancelling other work launched on this
	 * scope.
	 */
	private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

	override suspend fun createBannerAdapter(
		bannerSize: BannerSize,
		params: Map<String, Any>,
		application: Application,
		activityWeakReference: WeakReference<Activity>
	): Either<AdapterLoadError, BannerAdapter> = MintegralLoadParams
		.fromParams(params)
		.map { loadParams ->
			val applicationContext = application.applicationContext
			// Only consent.isChildDirected reaches the SDK here, and it is applied before the
			// adapter exists.
			applyConsent(applicationContext, MBridgeSDKFactory.getMBridgeSDK(), loadParams.consent)
			MintegralBannerAdapter(
				loadParams = loadParams,
				activityWeakReference = activityWeakReference,
				bannerSize = bannerSize
			)
		}

	override suspend fun createInterstitialAdapter(
		params: Map<String, Any>,
		application: Application,
		activityWeakReference: WeakReference<Activity>
	): Either<AdapterLoadError, InterstitialAdapter> = MintegralLoadParams
		.fromParams(params)
		.map { loadParams ->
			val applicationContext = application.applicationContext
			applyConsent(applicationContext, MBridgeSDKFactory.getMBridgeSDK(), loadParams.consent)
			// isRewarded = false asks the factory for the interstitial variant of the custom
			// adapter. The rewarded path below passes true.
			val adapter = adapterFactory.createAdapter(loadParams, isRewarded = false)
			MintegralInterstitialAdapter(loadParams, activityWeakReference, adapter)
		}

	override suspend fun createRewardedAdapter(
		params: Map<String, Any>,
		application: Application,
		activityWeakReference: WeakReference<Activity>
	): Either<AdapterLoadError, RewardedAdapter> = MintegralLoadParams
		.fromParams(params)
		.map { loadParams ->
			val applicationContext = application.applicationContext
			applyConsent(applicationContext, MBridgeSDKFactory.getMBridgeSDK(), loadParams.consent)
			val adapter = adapterFactory.createAdapter(loadParams, isRewarded = true)
			MintegralRewardedAdapter(loadParams, activityWeakReference, adapter)
		}

	/**
	 * A params parse error short-circuits through flatMap without touching the SDK. Otherwise this
	 * suspends until initSdk's listener reports success or failure.
	 */
	override suspend fun initialize(
		params: Map<String, Any>,
		applicationContext: Context,
		activity: WeakReference<Activity>
	): Either<AdapterLoadError, Unit> = MintegralInitParams
		.fromParams(params)
		.flatMap { parsedParams ->
			wrapCallback(Dispatchers.Main) { continuation ->
				initMintegral(parsedParams, applicationContext) { continuation.resume(it) }
			}
		}

	override suspend fun isInitialized(params: Map<String, Any>, applicationContext: Context): Either<AdapterLoadError, Boolean> {
		// Before any successful init, or after a failed one, this returns the Initialization error
		// even when the params are valid.
		if (!initialized.get()) return error(AdapterLoadError.Initialization)

		// A params parse error is returned as is. Valid params are checked against the recorded
		// init by singleInit.
		return MintegralInitParams.fromParams(params).fold(
			{ error(it) },
			{ initParams -> singleInit.isInitializedFor(initParams) })
	}

	private fun initMintegral(
		initParams: MintegralInitParams,
		context: Context,
		callback: (Either<AdapterLoadError, Unit>) -> Unit
	) {
		// The context is stored before the SDK starts, so the token warm-up in onInitSuccess can
		// use it.
		bidderTokenProviderCache.setApplicationContext(context)
		val impl = MBridgeSDKFactory.getMBridgeSDK()

		// The configuration map is built on the calling thread from appId and appKey, then handed
		// to initSdk unchanged.
		val configurationMap = impl.getMBConfigurationMap(
			initParams.appId,
			initParams.appKey,
		)

		// Consent is applied in the background, the SDK itself is initialized on the main thread
		CoroutineScope(Dispatchers.Default).launch {
			// initSdk is launched only after this returns, so consent status and do-not-track are
			// set before impl.init runs.
			applyInitParams(context, impl, initParams)

			CoroutineScope(Dispatchers.Main).launch {
				initSdk(impl, configurationMap, context, initParams, callback)
			}
		}
	}

	override fun createBannerServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
		success(createServerBidderAdapter())

	override fun createInterstitialServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
		success(createServerBidderAdapter())

	override fun createVideoServerBidderAdapter(): Either<AdapterLoadError, ServerBidderAdapter> =
		success(createServerBidderAdapter())

	/**
	 * Each call returns a new adapter, but every instance shares the one token cache.
	 */
	private fun createServerBidderAdapter() = object : ServerBidderAdapter {
		override suspend fun getServerParams(): Either<AdapterLoadError, ServerBidderAdapterResponse> =
			bidderTokenProviderCache.getToken()?.let {
				success(
					ServerBidderAdapterResponse(
						mapOf(
							BUYER_UID_KEY to it,
							SDK_VERSION_KEY to "MAL_16.9.71",
						)
					)
				)
			} ?: error(AdapterLoadError.Initialization)
	}

	private fun applyConsent(
		applicationContext: Context,
		sdk: MBridgeSDKImpl,
		consent: Consent
	) {
		// When isChildDirected is null, the SDK's COPPA status is left untouched.
		consent.isChildDirected?.let {
			sdk.setCoppaStatus(applicationContext, it)
		}
	}

	private fun initSdk(
		impl: MBridgeSDKImpl,
		configurationMap: MutableMap<String, String>,
		safeContext: Context,
		initParams: MintegralInitParams,
		callback: (Either<AdapterLoadError, Unit>) -> Unit
	) {
		impl.init(configurationMap, safeContext.applicationContext, object :
			SDKInitStatusListener {
			override fun onInitSuccess() {
				// Child-directed consent is applied again once the SDK reports success.
				applyConsent(safeContext, impl, initParams.consent)
				// The token is requested without waiting for it, so success is reported without
				// waiting on the fetch.
				scope.launch {
					bidderTokenProviderCache.getToken()
				}
				// The params are recorded before the caller is resumed. The initialized flag is
				// set only after the callback.
				singleInit.setInitParams(initParams)
				callback(success(Unit))
				initialized.set(true)
				XMediatorLogger.debug(Category.mintegralCategory) {
					"Init: Success with consent status : ${
						impl.getConsentStatus(
							safeContext
						)
					}"
				}
			}

			override fun onInitFail(errorMsg: String) {
				XMediatorLogger.error(Category.mintegralCategory) { "Init: $errorMsg" }
				callback(error(AdapterLoadError.Initialization))
				// A failure clears the flag, so isInitialized returns an error even if an earlier
				// init succeeded.
				initialized.set(false)
			}
		})
	}

	private fun applyInitParams(
		safeContext: Context,
		impl: MBridgeSDKImpl,
		initParams: MintegralInitParams
	) {
		applyConsentStatus(impl, safeContext)
		// tcfVendorId is read from the Consent companion rather than from initParams. When it is
		// null, no do-not-track status is set.
		Consent.tcfVendorId?.let { vendorId ->
			impl.setDoNotTrackStatus(vendorId)
		}
	}

	private fun applyConsentStatus(sdk: MBridgeSDKImpl, applicationContext: Context) {
		// Only the context is passed in, and the SDK derives the consent status from it.
		sdk.setConsentStatus(applicationContext)
		XMediatorLogger.debug(Category.mintegralCategory) { "Setting setHasUserConsent with CMP" }
	}

	private companion object {
		/**
		 * These are the keys of the map returned by getServerParams.
		 */
		private const val BUYER_UID_KEY = "buyer_uid"
		private const val SDK_VERSION_KEY = "sdk_version"
	}
}
