/*
 * Starts the FairBid SDK in two phases. initialize runs synchronously: it passes the activity to
 * the test-suite helper, applies consent and sets the FairBid user id to xifa. initAsync sets up
 * the interstitial, rewarded and banner manager listeners and then suspends. startMediation
 * configures the SDK, attaches a FairBidListener and calls start. The suspension ends with success
 * when mediationStarted fires or with an Initialization error when mediationFailedToStart fires,
 * while per-network start callbacks are only logged.
 */
package com.drabenex.xmediator.mediation.fairbid.utils

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.fairbid.adapter.BannerManager
import com.drabenex.xmediator.mediation.fairbid.adapter.InterstitialManager
import com.drabenex.xmediator.mediation.fairbid.adapter.RewardedManager
import com.drabenex.xmediator.mediation.fairbid.domain.entities.Consent
import com.drabenex.xmediator.mediation.fairbid.domain.entities.FairBidInitParams
import com.fyber.FairBid
import com.fyber.fairbid.ads.FairBidListener
import com.fyber.fairbid.ads.mediation.MediatedNetwork
import com.fyber.fairbid.user.UserInfo
import kotlin.coroutines.coroutineContext

internal object InitUtils {

    fun initialize(safeActivity: Activity, applicationContext: Context, consent: Consent, xifa: String, initParams: FairBidInitParams) {
        safeActivity.let(SharedPreferencesHelper::markTestSuiteDisplayed)
        // Consent is applied before the user id is set.
        applyConsent(consent, applicationContext)
        XMediatorLogger.info(Category.FairBid) { initLog(initParams, xifa) }
        UserInfo.setUserId(xifa)
    }

    suspend fun initAsync(it: FairBidInitParams, consent: Consent, activity: Activity): Either<AdapterLoadError, Unit> {
        // All three manager listeners are set up before wrapCallback runs startMediation, so they
        // are in place when the SDK starts.
        InterstitialManager.instance.setInterstitialListener()
        RewardedManager.instance.registerRewardedListener()
        BannerManager.instance.setBannerListener()
        // The coroutine stays suspended until one of the two mediation callbacks below resumes the
        // continuation.
        return wrapCallback(coroutineContext) { continuation ->
            startMediation(it, activity, consent, continuation)
        }
    }

    private fun startMediation(params: FairBidInitParams, activity: Activity, consent: Consent, continuation: SafeContinuation<Either<AdapterLoadError, Unit>>) {
        // Captured before configuration so that startedLog can report the elapsed milliseconds
        // until mediationStarted.
        val startTime = System.currentTimeMillis()
        FairBid.configureForAppId(params.appId).run {
            if (params.verbose) {
                enableLogs()
            }
            // isChildDirected is nullable, and only an explicit true turns off the advertising id
            // and marks the user as a child; null counts as not child-directed.
            if (consent.isChildDirected == true) {
                disableAdvertisingId()
                setUserAChild(true)
            }
            // With auto-requesting off, ads are fetched only through explicit request calls such
            // as Rewarded.request in the adapters.
            disableAutoRequesting()
            withFairBidListener(object : FairBidListener {
                override fun mediationFailedToStart(errorMessage: String, errorCode: Int) {
                    XMediatorLogger.info(Category.FairBid) { failedToStartLog(errorMessage, errorCode) }
                    // Only this callback and mediationStarted resume the continuation; the
                    // network-level callbacks below never do.
                    continuation.resume(AdapterLoadError.Initialization.error())
                }

                override fun mediationStarted() {
                    XMediatorLogger.info(Category.FairBid) { startedLog(startTime) }
                    continuation.resume(Unit.success())
                }

                override fun onNetworkFailedToStart(network: MediatedNetwork, errorMessage: String) {
                    XMediatorLogger.info(Category.FairBid) { networkFailedToStartLog(network, errorMessage) }
                }

                override fun onNetworkStarted(network: MediatedNetwork) {
                    XMediatorLogger.info(Category.FairBid) { networkStartedLog(network) }
                }

                private fun failedToStartLog(errorMessage: String, errorCode: Int) = "mediationFailedToStart with errorMessage $errorMessage and errorCode: $errorCode"

                private fun startedLog(startTime: Long) = "mediationStarted after ${System.currentTimeMillis() - startTime} ms"

                private fun networkFailedToStartLog(network: MediatedNetwork, errorMessage: String) = "onNetworkFailedToStart network ${network.name}:${network.version} with errorMessage $errorMessage"

                private fun networkStartedLog(network: MediatedNetwork) = "onNetworkStarted network ${network.name}:${network.version}"
            })
            // start is called last, after the listener is attached, so the start outcome reaches
            // the continuation.
            start(activity)
        }
    }

    private fun initLog(params: FairBidInitParams, xifa: String) = "Init with appId: ${params.appId} and xifa: $xifa"
}
