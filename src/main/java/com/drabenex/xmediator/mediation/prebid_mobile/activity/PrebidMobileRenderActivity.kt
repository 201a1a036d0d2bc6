/*
 * Shows a Prebid interstitial in its own activity: start() launches it with a log tag, onCreate
 * finds the cached params for that tag, creates an InterstitialController and loads the ad, and
 * the listener passes each controller callback on to the PrebidMobileAdEvent held weakly in
 * eventRef. eventRef has to be set before start(), or the callbacks are dropped. A 10-second timer
 * controls the back button: until it fires, back is swallowed; after it fires, back reports a
 * failure and finishes. onDestroy releases the controller and timer once, guarded by the active
 * flag.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.prebid_mobile.R
import com.drabenex.xmediator.mediation.prebid_mobile.domain.PrebidMobileAdEvent
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileParams
import com.drabenex.xmediator.mediation.prebid_mobile.utils.prebidMobileCategory
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import org.prebid.mobile.api.exceptions.AdException
import org.prebid.mobile.rendering.bidding.display.BidResponseCache
import org.prebid.mobile.rendering.bidding.display.InterstitialController
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener

class PrebidMobileRenderActivity : AppCompatActivity() {

    private val timeoutMillis = 10_000L
    /**
     * Stays true until releaseController runs, so a ready callback that arrives after teardown
     * does not show the ad.
     */
    private val active = AtomicBoolean(true)
    private val timer = Timer()
    private lateinit var logTag: String
    private var controller: InterstitialController? = null
    // Set once the timeout elapses; back navigation is ignored until then.
    private var timedOut = false
    private var timeoutTask: TimerTask? = null

    companion object {
        /**
         * Weak, so the activity never keeps the event receiver alive; if it has been collected,
         * events are silently lost.
         */
        var eventRef: WeakReference<PrebidMobileAdEvent> = WeakReference(null)
        fun start(context: Context, logTag: String) {
            Intent(context, PrebidMobileRenderActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                // Android needs NEW_TASK when the context passed in is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra("LOG_TAG", logTag)
            }.also { context.startActivity(it) }
        }
    }

    /**
     * A second call finds active false and does nothing.
     */
    private fun releaseController() {
        if (active.get()) {
            active.set(false)
            timeoutTask?.cancel()
            timer.cancel()
            timer.purge()
            timeoutTask = null
            controller?.destroy()
            controller = null
        }
    }

    private val controllerListener = object : InterstitialControllerListener {

        override fun onInterstitialReadyForDisplay() {
            if (active.get()) {
                eventRef.get()?.onAdLoaded()
                // The ad is shown as soon as it is ready, so loading and showing happen in one
                // step.
                controller?.show()
            }
        }

        override fun onInterstitialClosed() {
            eventRef.get()?.onAdClosed()
            finish()
        }

        override fun onInterstitialDisplayed() {
            eventRef.get()?.onAdShown()
            // Cancelling the timer here stops the back timeout, so if the ad displays within 10 s,
            // timedOut stays false and back stays ignored.
            timer.cancel()
        }

        override fun onInterstitialFailedToLoad(exception: AdException) {
            // A null exception message is reported as "unknown".
            val adError = exception.message ?: "unknown"
            eventRef.get()?.onAdFailed(adError)
            finish()
        }

        override fun onInterstitialClicked() {
            eventRef.get()?.onInterstitialClicked()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logTag = intent.getStringExtra("LOG_TAG") ?: ""
        // Locks the orientation the device has now, before content is laid out.
        updateOrientation()
        setContentView(R.layout.activity_prebid_mobile_render)
        // Scheduled before loading so the timeout also covers the load.
        scheduleBackTimeout()
        controller = InterstitialController(this, controllerListener)

        // If no params are cached for the tag, the failure is reported as "params_unavailable" and
        // the activity closes.
        ParamsCache.getParams(logTag)?.let {
            loadAd(it)
        } ?: run {
            XMediatorLogger.warning(Category.prebidMobileCategory) { "$logTag PrebidMobileRenderActivity#onCreate: Params unavailable" }
            eventRef.get()?.onAdFailed("params_unavailable")
            finish()
        }
    }

    private fun loadAd(prebidMobileParams: PrebidMobileParams) {
        // If the bid response is already in BidResponseCache under its id, the ad loads by that id
        // and the rewarded flag; otherwise it loads from the configuration and the response
        // object.
        if (BidResponseCache.getInstance().peekBidResponse(prebidMobileParams.response.id) === null) {
            controller?.loadAd(prebidMobileParams.configuration, prebidMobileParams.response);
        } else {
            controller?.loadAd(prebidMobileParams.response.id, prebidMobileParams.configuration.isRewarded);
        }
    }

    private fun scheduleBackTimeout() {
        timeoutTask = object : TimerTask() {
            override fun run() {
                timer.cancel()
                timedOut = true
            }
        }
        timer.schedule(timeoutTask, timeoutMillis)
    }

    private fun updateOrientation() {
        applyOrientation()
    }

    private fun applyOrientation() {
        // Any value other than portrait, including undefined, maps to landscape.
        requestedOrientation = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    /**
     * super is never called, so before the timeout the press does nothing.
     */
    override fun onBackPressed() {
        if (timedOut) {
            XMediatorLogger.warning(Category.prebidMobileCategory) { "$logTag PrebidMobileRenderActivity#onBackPressed -> by timeout $timeoutMillis ms" }
            eventRef.get()?.onAdFailed("on_back_pressed_by_timeout")
            finishAfterTransition()
        }
    }

    override fun onDestroy() {
        releaseController()
        XMediatorLogger.info(Category.prebidMobileCategory) { "$logTag PrebidMobileRenderActivity#onDestroy" }
        super.onDestroy()
    }
}
