/*
 * Base activity that turns MainViewModel LiveData into ads, snackbars, voice input and a
 * MediaContentBridge. A subclass supplies views through setAdContainer and setContainer, then
 * calls observeViewModel; each flag or message is acted on and then acknowledged through the
 * matching view model on...Handled call. updateAds builds a single AdController through
 * AdControllerFactory once ads are loaded and enough state is known, and onResume and onDestroy
 * drive that controller afterwards. onCreate reads the launch extras to set isFromNotification,
 * which changes what updateAds does.
 */
package dev.renlalin.boxremote.ui

import ab.MainViewModel
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import dev.renlalin.boxremote.utils.ConnectionLiveData
import eb.SnackMessage
import sa.R
import va.MediaContentBridge
import wa.AdController
import wa.AdControllerFactory
import xa.AdsState

abstract class AbstractMainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {

    abstract val viewModel: MainViewModel

    companion object {

        /**
         * Ties the RECORD_AUDIO prompt to its branch in onRequestPermissionsResult.
         */
        private const val REQUEST_RECORD_AUDIO_PERMISSION = 1002
    }

    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var connectionLiveData: ConnectionLiveData

    /**
     * Created at most once by updateAds, then shown, refreshed, closed and destroyed by other
     * callbacks; it stays null until ads are loaded with a known code.
     */
    private var adController: AdController? = null
    /**
     * Replaced by handleAdsState each time a ready AdsState arrives on Lollipop and later;
     * onActivityResult and onResume use the latest one.
     */
    private var purchaseManager: MediaContentBridge? = null

    var menu: Menu? = null
    /**
     * True when onCreate found a non-subscriber topic in the launch extras; updateAds then reports
     * the opening to the view model instead of showing the ad.
     */
    var isFromNotification = false

    /**
     * Both views come from subclasses through setAdContainer and setContainer; while they are
     * null, updateAds builds no controller and showSnackbar shows nothing.
     */
    private var adContainer: RelativeLayout? = null
    private var container: ConstraintLayout? = null


    /**
     * Starts voice input at once when RECORD_AUDIO is already granted; otherwise asks for it, and
     * onRequestPermissionsResult then starts voice or shows an error.
     */
    private fun requestRecordAudioPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO),
                REQUEST_RECORD_AUDIO_PERMISSION)
        } else {
            viewModel.startVoice()
        }
    }

    /**
     * The observe helpers act only on a true flag or a non-null message and then acknowledge it
     * through the view model, so a false or null value is ignored.
     */
    private fun observeRefreshBanner(activity: AbstractMainActivity, refreshBanner: Boolean) {
        if (refreshBanner) {
            activity.getAdController()?.refresh()
            activity.viewModel.onRefreshHandled()
        }
    }

    /**
     * An open request closes the current ad controller, if there is one.
     */
    private fun observeOpenRequest(activity: AbstractMainActivity, open: Boolean) {
        if (open) {
            activity.getAdController()?.close()
            activity.viewModel.onOpenHandled()
        }
    }

    private fun observeVoiceRequest(activity: AbstractMainActivity, voice: Boolean) {
        if (voice) {
            activity.requestRecordAudioPermission()
            activity.viewModel.onVoiceHandled()
        }
    }

    /**
     * Each ready state builds and shows a new MediaContentBridge and replaces the stored one;
     * below Lollipop, or when the state is not ready, nothing happens.
     */
    private fun handleAdsState(activity: AbstractMainActivity, state: AdsState) {
        if (state.isReady) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val d = MediaContentBridge(activity)
                d.show()
                activity.purchaseManager = d
            }
        }
    }

    private fun observeMessage(activity: AbstractMainActivity, message: SnackMessage?) {
        message?.let {
            activity.showSnackbar(it)
            activity.viewModel.onMessageHandled()
        }
    }

    /**
     * All four kinds use LENGTH_LONG and attach the optional action. Info keeps the default
     * background, while Success, Error and Warning take their color resources; nothing is shown
     * while container is null.
     */
    protected fun showSnackbar(message: SnackMessage) {
        container?.let { view ->
            val snackbar = when (message) {
                is SnackMessage.Info -> Snackbar.make(view, message.text, Snackbar.LENGTH_LONG).apply {
                    message.action?.let {
                        setAction(it.text, it.listener)
                    }
                }

                is SnackMessage.Success -> Snackbar.make(view, message.text, Snackbar.LENGTH_LONG).apply {
                    this.view.setBackgroundColor(ContextCompat.getColor(this@AbstractMainActivity, R.color.success_color))
                    message.action?.let {
                        setAction(it.text, it.listener)
                    }
                }

                is SnackMessage.Error -> Snackbar.make(view, message.text, Snackbar.LENGTH_LONG).apply {
                    this.view.setBackgroundColor(ContextCompat.getColor(this@AbstractMainActivity, R.color.error_color))
                    message.action?.let {
                        setAction(it.text, it.listener)
                    }
                }

                is SnackMessage.Warning -> Snackbar.make(view, message.text, Snackbar.LENGTH_LONG).apply {
                    this.view.setBackgroundColor(ContextCompat.getColor(this@AbstractMainActivity, R.color.warning_color))
                    message.action?.let {
                        setAction(it.text, it.listener)
                    }
                }
            }
            // Applied after the when, so every variant gets white text.
            snackbar.setTextColor(ContextCompat.getColor(this, android.R.color.white))
            snackbar.show()
        }
    }

    protected fun getAdController(): AdController? {
        return adController
    }

    protected fun setAdContainer(v: RelativeLayout?) {
        adContainer = v
    }

    protected fun setContainer(w: ConstraintLayout?) {
        container = w
    }

    /**
     * The triple holds, in order, whether ads are loaded, whether the device is online, and the
     * AdsState. For example, (true, true, state) with a view model code of 3 and a container set
     * builds the controller, then shows it only when the launch is not from a notification and
     * getAdCount() is above 1.
     */
    open fun updateAds(
        handleAdsTriple: Triple<Boolean, Boolean, AdsState?>
    ) {
        val adsLoaded = handleAdsTriple.first
        val isOnline = handleAdsTriple.second
        val adsState = handleAdsTriple.third

        if (adsLoaded) {
            if (adController == null) {

                // The code comes from the view model's current AdsState, not from the triple; -1
                // stands for no state or no code and blocks creation.
                val code = viewModel.adsState.value?.code ?: -1
                val container = adContainer

                if (code != -1 && container != null && adsState != null) {

                    val adControllerFactory = AdControllerFactory(this, adContainer!!, viewModel)
                    adController = adControllerFactory.create(code, isFromNotification, isOnline, adsState)

                }
            }
            // A count of 1 or less skips showing, and a launch from a notification never shows the
            // ad here but only tells the view model.
            if (!isFromNotification) {
                if (viewModel.getAdCount() > 1) {
                    adController?.show()
                }
            } else {
                viewModel.onNotificationOpened()
            }
        } else {
            // When ads are not loaded, the ad area is hidden and no controller is built.
            adContainer?.visibility = View.GONE
        }

    }

    /**
     * Registers one lifecycle-bound observer per LiveData; each call adds new observers, so
     * calling it twice handles every value twice.
     */
    open fun observeViewModel() {
        val activity = this

        viewModel.refreshBanner.observe(
            this
        ) {
            observeRefreshBanner(activity, it)
        }
        viewModel.adsState.observe(this) {
            handleAdsState(activity, it)
        }

        viewModel.openRequest.observe(
            this
        ) {
            observeOpenRequest(activity, it)
        }
        viewModel.message.observe(
            this
        ) {
            observeMessage(activity, it)
        }
        viewModel.voiceRequest.observe(
            this
        ) {
            observeVoiceRequest(activity, it)
        }

    }

    /**
     * Request code 0 with any result other than RESULT_OK shows the stored MediaContentBridge
     * again on Lollipop and later.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            if (resultCode != Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    purchaseManager?.show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        connectionLiveData =
            ConnectionLiveData(this)

        // Mark the activity as opened from a non-subscriber topic notification
        if (intent?.extras != null) {
            val bundle = intent.extras

            val topic = bundle?.getString("topic")
            // The topic must equal one of the two non-subscriber groups exactly, and once matched
            // it is removed from the activity's intent.
            if (topic == TopicGroup.GROUP_NON_SUBSCRIBERS.topic ||
                topic == TopicGroup.GROUP_TEST_NON_SUBSCRIBERS.topic
            ) {
                isFromNotification = true
                intent.removeExtra("topic")
            }
            // Unlike topic, the from extra matches by substring, so any value that contains either
            // group's topic marks the launch.
            val extra = bundle?.getString("from")
            if (extra != null && (
                        extra.contains(TopicGroup.GROUP_NON_SUBSCRIBERS.topic) ||
                                extra.contains(TopicGroup.GROUP_TEST_NON_SUBSCRIBERS.topic)
                        )
            ) {
                isFromNotification = true
                intent.removeExtra("from")
            }
        }
    }

    override fun onDestroy() {
        // Releases the controller before the superclass teardown; the field keeps its reference.
        adController?.destroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_RECORD_AUDIO_PERMISSION -> {
                // An empty result array, as when the prompt is interrupted, counts as a denial and
                // shows an error snackbar.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.startVoice()
                } else {
                    val message = getString(R.string.speech_error_permission)
                    showSnackbar(
                        SnackMessage.Error(
                            message
                        )
                    )
                }
            }
            else -> {
                // Other request codes are passed to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            purchaseManager?.resume()
        }
        // Shows the ad on every resume, without the isFromNotification and ad-count checks used in
        // updateAds.
        adController?.show()
    }

}
