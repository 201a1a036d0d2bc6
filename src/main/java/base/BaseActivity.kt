package base

import android.graphics.Color
import android.view.Menu
import android.view.View
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import app.ads.BannerAdFactory
import app.ads.BaseBannerAd
import app.config.RemoteConfig
import app.ui.actions.SharedViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import dev.renlalin.androidtvremote.R
import dev.renlalin.boxremote.utils.ConnectionLiveData
import devices.PairingCodeDialog
import snackbar.SnackbarEvent

/**
 * The base of the app's activity: its view model's messages as snackbars, the TV's pairing-code
 * prompt, the drawer's menu and item clicks, the app bar and the ad container the ads are shown
 * in, and the network state that ads need.
 */
abstract class BaseActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    protected var appBar: AppBarLayout? = null
        private set
    protected var adContainer: ViewGroup? = null
        private set
    private var drawerMenu: Menu? = null
    private var settingsPending = false
    private var bannerAd: BaseBannerAd? = null
    private val connection by lazy { ConnectionLiveData(this) }

    abstract fun getMainViewModel(): SharedViewModel

    abstract fun onDrawerItemSelected(item: MenuItem): Boolean

    override fun onNavigationItemSelected(item: MenuItem): Boolean = onDrawerItemSelected(item)

    /**
     * The ads state (interstitial loading at start, interstitials shown, remote config) starts the
     * ad controller of the config's ad mode for adContainer, once; it follows the activity's start
     * and resume from then on.
     */
    open fun handleAdsState(handleAdsTriple: Triple<Boolean, Boolean, RemoteConfig>) {
        val container = adContainer ?: return
        if (bannerAd != null) return
        val (interstitialLoading, showInterstitial, remoteConfig) = handleAdsTriple
        bannerAd = BannerAdFactory(this, container, getMainViewModel())
            .createController(remoteConfig.adMode, !interstitialLoading, showInterstitial, remoteConfig).apply {
                onCreate()
                onStart()
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) onResume()
            }
    }

    override fun onStart() {
        super.onStart()
        bannerAd?.onStart()
    }

    override fun onResume() {
        super.onResume()
        bannerAd?.onResume()
    }

    open fun observeLiveData() {
        // An active subscription hides the banner.
        getMainViewModel().subscriptionStatus().observe(this) { adContainer?.isVisible = !it.isActive() }
        getMainViewModel().snackbarEvents().observe(this) { showSnackbar(it) }
        getMainViewModel().pairingCodeRequest().observe(this) { asked ->
            if (asked && supportFragmentManager.findFragmentByTag(PAIRING) == null) {
                PairingCodeDialog().show(supportFragmentManager, PAIRING)
            }
        }
        getMainViewModel().certificateDialogVisible().observe(this) { visible ->
            if (visible) {
                AlertDialog.Builder(this).setTitle(R.string.certificate_issue_title)
                    .setMessage(R.string.certificate_issue_message)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener { getMainViewModel().dismissCertificateDialog() }
                    .show()
            }
        }
    }

    fun setupAppBar(appBar: AppBarLayout) {
        this.appBar = appBar
    }

    fun setAdContainer(container: ViewGroup) {
        adContainer = container
    }

    /** Ads can load while the device is on Wi-Fi. */
    fun adsEnabled(): LiveData<Boolean?> = connection

    fun showSnackbar(event: SnackbarEvent) {
        val snackbar = Snackbar.make(findViewById<View>(R.id.main_content)!!, event.text, Snackbar.LENGTH_LONG)
        if (event is SnackbarEvent.ErrorSnackbar) {
            snackbar.view.setBackgroundColor(ContextCompat.getColor(this, R.color.error_color))
            event.action?.let { action -> snackbar.setAction(action.text) { action.listener() } }
        }
        snackbar.setTextColor(Color.WHITE).show()
    }

    fun isSettingsPending(): Boolean = settingsPending

    fun setSettingsPending(pending: Boolean) {
        settingsPending = pending
    }

    fun setupDrawerMenu(menu: Menu) {
        drawerMenu = menu
    }

    fun drawerMenu(): Menu? = drawerMenu

    private companion object {
        const val PAIRING = "pairing"
    }
}
