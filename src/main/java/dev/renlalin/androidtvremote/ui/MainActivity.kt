/*
 * Hosts the app's navigation graph and turns SharedViewModel state into screen changes. It wires
 * the toolbar, drawer and bottom bar to one NavController, then observes the view model's LiveData
 * to show snackbars, dialogs, a rating prompt, in-app web pages and a text-entry overlay.
 * Navigation reports each new destination to the view model, and the back, menu and bottom-bar
 * handlers read that id back to pick a generated direction. The overlay fields are shared by
 * setImeVisible, setImeText and getOrCreateImeView. onCreate must bind the layout before anything
 * touches the lazy navController or appBarConfiguration, since both read the bound views.
 */
package dev.renlalin.androidtvremote.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.ExtractedText
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupActionBarWithNavController
import com.google.android.tv.remote.ImeInterceptView
import alerts.AlertEvents
import base.BaseActivity
import app.config.RemoteConfig
import app.databinding.ActivityMainBinding
import app.databinding.AvatarLottieBinding
import discovery.DeviceInfo
import devices.DeviceFragmentDirections
import navigation.NavigationHelper as NavActions
import snackbar.SnackbarEvent
import home.HomeFragmentDirections
import input.InputInterceptor
import rating.RatingPromptBuilder
import ratingconfig.RatingContent
import ratingconfig.RatingStyle
import tools.MoreFragmentDirections
import tools.OptionsFragmentDirections
import app.ui.actions.SharedViewModel
import dev.renlalin.androidtvremote.R
import dev.renlalin.androidtvremote.RemoteApplication
import dev.renlalin.androidtvremote.ui.settings.SettingsFragmentDirections
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainActivity : BaseActivity() {
    /**
     * Assigned in onCreate. Handlers that read it must not run before the layout is bound, because
     * reading a lateinit property before assignment throws.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Header view of the navigation drawer. It is null until setupDrawer inflates it, and other
     * classes can read it but only this class can replace it.
     */
    var drawerBinding: AvatarLottieBinding? = null
        private set
    /**
     * Kept so that a later false value from showExternalAppAlert can dismiss the dialog that an
     * earlier true value opened.
     */
    private var confirmDialog: AlertDialog? = null

    /**
     * Created by showProgressDialog and dismissed when closeVoiceProgress emits true. It is not
     * cancelable, so that event is the only way this code closes it.
     */
    private var progressDialog: AlertDialog? = null

    /**
     * Non-null only while the overlay is attached. Hiding resets it to null, so the next show goes
     * through getOrCreateImeView and builds a fresh overlay.
     */
    private var imeInterceptView: ImeInterceptView? = null
    /**
     * Records the last value passed to setImeVisible.
     */
    private var imeVisible = false

    /**
     * Root of the inflated overlay that contains the intercept view. The reference is kept so the
     * hide path can remove the overlay from main_content.
     */
    private var imeOverlayView: View? = null
    /**
     * Editor state from the latest imeState emission. setImeVisible applies it when the overlay is
     * shown, and the hide path clears it.
     */
    private var editorInfo: EditorInfo? = null
    private var extractedText: ExtractedText? = null

    /**
     * Scoping the ViewModelProvider to this activity keeps the same instance across configuration
     * changes.
     */
    private val viewModel: SharedViewModel by lazy {
        ViewModelProvider(this).get(SharedViewModel::class.java)
    }

    /**
     * Lazy because the nav host only exists after setContentView. First access must come after
     * onCreate has bound the layout.
     */
    private val navController: NavController by lazy {
        findNavController(R.id.nav_host_fragment)
    }

    /**
     * On these top-level ids the toolbar offers the drawer instead of an up arrow. When the
     * controller cannot go up, the fallback listener makes navigateUp report false.
     */
    private val appBarConfiguration: AppBarConfiguration by lazy {
        val navScreensIds = setOf(
            R.id.ad_loading_nav,
            R.id.devices_fragment_nav,
            R.id.home_fragment_nav,
            R.id.options_fragment_nav,
            R.id.more_fragment_nav,
            R.id.settings_fragment_nav
        )

        AppBarConfiguration.Builder(navScreensIds)
            .setOpenableLayout(binding.drawerLayout)
            .setFallbackOnNavigateUpListener { false }
            .build()
    }

    /**
     * Built on first use, when getOrCreateImeView attaches it to the intercept view. Keys typed in
     * the overlay are then routed to the voice manager's key event sender.
     */
    private val keyInterceptor: InputInterceptor by lazy {
        InputInterceptor(viewModel.voiceManager.keyEventSender())
    }

    override fun getMainViewModel(): SharedViewModel = viewModel

    /**
     * The view model sees each key event first. Only events it does not consume reach the normal
     * dispatch chain.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val consumed = viewModel.handleKeyEvent(event)
        return if (consumed) consumed else super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The startup step is reset to 0 before any observers are registered.
        viewModel.setStartupStep(0)
        // The binding receives the view model and this activity as lifecycle owner, so layout
        // expressions observe LiveData only while the activity is active.
        binding = DataBindingUtil
            .setContentView<ActivityMainBinding>(this, R.layout.activity_main)
            .apply {
                viewModel = this@MainActivity.viewModel
                lifecycleOwner = this@MainActivity
                setupAppBar(appBar)
                setAdContainer(container)
            }

        viewModel.onMainActivityCreated()
        adsEnabled().observe(this) { state ->
            viewModel.setAdsEnabled(state)
        }

        // LiveData delivers values only once the activity is STARTED. These observers therefore
        // fire after setupNavigation and setupDrawer below have finished.
        observeLiveData()

        setupNavigation()
        setupDrawer()

        // A SecurityException from the telephony lookup or the application call ends only this
        // step. Everything before it in onCreate has already run.
        try {
            val telephonyManager =
                getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            (application as RemoteApplication).setNetworkCarrier(
                carrierNameProvided = telephonyManager.networkOperatorName,
                appName = viewModel.getPackageName()
            )
        } catch (e: SecurityException) {
            // The carrier name is left unset
        }
    }

    override fun onStop() {
        // Hiding before stopping removes the overlay from main_content. The next show then
        // rebuilds it with current editor state.
        setImeVisible(false)
        super.onStop()
    }

    override fun onPause() {
        super.onPause()
        viewModel.onActivityPaused()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onActivityResumed()
    }

    override fun onBackPressed() {
        // Back first closes an open drawer and does nothing else.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            val destId = viewModel.currentDestinationId().value
            if (destId == R.id.settings_fragment_nav ||
                destId == R.id.options_fragment_nav ||
                destId == R.id.more_fragment_nav
            ) {
                // On settings, options or more, back selects the tools bottom item instead of
                // popping the stack. That runs onBottomNavItemSelected, so from options with
                // notifications enabled, back lands on home, and with them disabled, on devices.
                binding.bottomNav.selectedItemId = R.id.menu_bottom_tools
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // On the top-level ids listed in appBarConfiguration this opens the drawer rather than
        // going up.
        return NavigationUI.navigateUp(navController, appBarConfiguration)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Request code passed to requestPermission() by the permission observer
            1 -> {
                // An empty result array is treated the same as a denial and shows the error
                // snackbar.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.onPermissionGranted(permissions[0])
                } else {
                    val message = getString(R.string.record_audio_permission_denied)
                    showSnackbar(SnackbarEvent.ErrorSnackbar(message))
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // This reruns on every navigation because onDestinationChanged invalidates the menu.
        // Devices and home share one menu, and any other id falls back to the superclass result.
        val destId = viewModel.currentDestinationId().value
        val handled = if (destId == R.id.devices_fragment_nav ||
            destId == R.id.home_fragment_nav
        ) {
            menuInflater.inflate(R.menu.menu_devices_actionbar, menu)
            true
        } else if (destId == R.id.options_fragment_nav) {
            menuInflater.inflate(R.menu.menu_options_actionbar, menu)
            true
        } else if (destId == R.id.more_fragment_nav) {
            menuInflater.inflate(R.menu.menu_more_actionbar, menu)
            true
        } else if (destId == R.id.remote_fragment_nav) {
            menuInflater.inflate(R.menu.menu_remote_actionbar, menu)
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
        return handled
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (super.onOptionsItemSelected(item)) {
            true
        } else {
            val destId = viewModel.currentDestinationId().value
            // The same item id can lead to different directions depending on the current
            // destination, which is why destId is read before the when.
            when (item.itemId) {
                R.id.menu_navOptions -> {
                    val direction = OptionsFragmentDirections.actionOptionsToNavOptions()
                    NavActions.navigate(navController, direction)
                    true
                }
                R.id.menu_options_addDevice -> {
                    val direction = when (destId) {
                        R.id.home_fragment_nav -> {
                            HomeFragmentDirections.actionHomeToAddDevice()
                        }
                        R.id.devices_fragment_nav -> {
                            DeviceFragmentDirections.actionDevicesToAddDevice()
                        }
                        else -> null
                    }
                    direction?.let {
                        NavActions.navigate(navController, it)
                    }
                    // The item counts as handled even when the destination was neither home nor
                    // devices and nothing was navigated.
                    true
                }
                R.id.menu_options_rescan -> {
                    val direction = when (destId) {
                        R.id.home_fragment_nav -> {
                            HomeFragmentDirections.actionHomeToRescan()
                        }
                        R.id.devices_fragment_nav -> {
                            DeviceFragmentDirections.actionDevicesToRescan()
                        }
                        else -> null
                    }
                    direction?.let {
                        NavActions.navigate(navController, it)
                    }
                    true
                }
                R.id.menu_more_settings -> {
                    val direction = MoreFragmentDirections.actionMoreToAppSettings()
                    NavActions.navigate(navController, direction)
                    true
                }
                R.id.menu_more_playStore -> {
                    navigateToWebPage(R.string.more_url_playStore)
                    true
                }
                R.id.menu_options_help -> {
                    navigateToHelp()
                    true
                }
                R.id.menu_remote_keyboard -> {
                    // The overlay opens with whatever editor state the last imeState emission
                    // stored.
                    setImeVisible(true)
                    true
                }
                else -> false
            }
        }

    override fun handleAdsState(handleAdsTriple: Triple<Boolean, Boolean, RemoteConfig>) {
        super.handleAdsState(handleAdsTriple)
        // The triple holds interstitial loading, interstitial loaded and the remote config. For
        // example, (false, true, _) does nothing beyond the superclass call, while (true, false,
        // _) may start the timeout and open pending settings.
        val (isInterstitialLoading, isInterstitialLoaded, _) = handleAdsTriple

        // An interstitial that is neither loading nor loaded ends the ad loading screen.
        if (!isInterstitialLoading && !isInterstitialLoaded) {
            viewModel.stopAdLoading()
        }
        if (isInterstitialLoading) {
            // A timer starts only when the timeout is enabled and its length is above zero. A
            // length of 0 disables it even if enabled.
            if (viewModel.isAdTimeoutEnabled() && viewModel.adLoadingTimeout() > 0L) {
                startAdLoadingTimeout()
            }
            // The pending flag is cleared before navigating, so a second loading emission does not
            // open settings again.
            if (isSettingsPending()) {
                setSettingsPending(false)
                navigateToSettings()
            }
        }
    }

    override fun observeLiveData() {
        /**
         * Observe LiveData such as the leanback mode tooltip, subscriptionState, handleAdsState
         */
        super.observeLiveData()

        viewModel.leanbackModeTooltip().observe(this) { leanbackModeToolTip ->
            if (leanbackModeToolTip) {
                val message = getString(R.string.leanback_mode_tool_tip)
                showSnackbar(SnackbarEvent.InfoSnackbar(message))
                // Called only after a true value has produced the snackbar.
                viewModel.onLeanbackTooltipShown()
            }
        }

        // An active subscription while the ad loading screen is showing ends ad loading at once.
        // The drawer items are updated for both active and inactive values.
        viewModel.subscriptionStatus().observe(this) { subscriptionStatus ->
            if (subscriptionStatus.isActive()) {
                val destId = viewModel.currentDestinationId().value
                if (destId == R.id.ad_loading_nav) {
                    viewModel.stopAdLoading()
                }
            }
            updateMenuItems(subscriptionStatus.isActive())

            // The subscribed flag is pushed to the view model only while subscriptionState() is at
            // most 1. For higher values it is left as it was.
            if (viewModel.subscriptionState() <= 1) {
                viewModel.setSubscribed(subscriptionStatus.isActive())
            }
        }

        viewModel.adsState().observe(this) { handleAdsTriple ->
            if (handleAdsTriple != null) {
                handleAdsState(handleAdsTriple)
            }
        }

        // The launch count is narrowed to Int before it is passed on.
        viewModel.usageStats().observe(this) { usageStats ->
            viewModel.setLaunchCount(usageStats.launchCount().toInt())
        }

        viewModel.showRatingPrompt().observe(this) { showRatingPrompt ->
            if (showRatingPrompt) {
                val usageStats = viewModel.usageStats().value
                if (usageStats != null) {
                    // The flag is cleared before the builder is made. A repeated true emission
                    // therefore builds no second prompt unless the view model re-enables it.
                    if (viewModel.canShowRatingPrompt()) {
                        viewModel.setCanShowRatingPrompt(false)
                        // Thresholds are passed as 5 launches and 7 days for a first showing, then
                        // 5 launches and 10 days before showing again.
                        val ratingPromptBuilder = RatingPromptBuilder(this)
                            .setMinimumLaunchTimes(5)
                            .setMinimumDays(7)
                            .setMinimumLaunchTimesToShowAgain(5)
                            .setMinimumDaysToShowAgain(10)

                        // Usage stats choose between in-app review, with an empty completion
                        // listener, and the custom dialog below with a mail fallback.
                        if (usageStats.inAppReviewEnabled()) {
                            ratingPromptBuilder
                                .useInAppReview()
                                .setInAppReviewCompleteListener { }
                        } else {
                            // The subscription argument is a nullable Boolean turned to text, so
                            // it reads "true", "false", or "null" when no status has arrived yet.
                            val emailSubject = getString(
                                R.string.rate_dialog_mail_subject,
                                viewModel.getVersionName(),
                                viewModel.subscriptionStatus().value?.isActive().toString(),
                                viewModel.voiceManager.androidVersion()
                            )

                            ratingPromptBuilder
                                .setRatingStyle(RatingStyle.FOUR)
                                .setShowThumb(true)
                                .setShowFiveStarWordings(true)
                                .setTitleText(R.string.rate_dialog_title)
                                .setSecondaryTitleText(R.string.rate_dialog_title_up)
                                .setMessageText(R.string.rate_dialog_message)
                                .setBestReviewMessageText(R.string.rate_dialog_print_best_review_message)
                                .setThankYouTitleText(R.string.rate_dialog_thank_you_message_title)
                                .setThankYouDescriptionText(R.string.rate_dialog_thank_you_message_description)
                                .setNoButtonText(R.string.rate_dialog_no_wording)
                                .setCancelWordingText(R.string.rate_dialog_cancel_wording)
                                .setCancelButtonText(R.string.cancel)
                                .setYesButtonText(R.string.rate_dialog_yes_wording)
                                .setWhichOneText(R.string.rate_dialog_which_one)
                                .setMailContent(
                                    RatingContent(
                                        emailAddress = getString(R.string.supportEmail),
                                        emailSubject = emailSubject
                                    )
                                )
                                .showNeverButton(R.string.rate_dialog_never_wording)
                        }

                        // Whether anything appears is left to the builder and its thresholds.
                        ratingPromptBuilder.showIfConditionsMet()
                    }
                }
            }
        }

        viewModel.openSettingsEvent().observe(this) { clicked ->
            if (clicked) {
                // Navigation happens before the view model is told the event was handled.
                navigateToSettings()
                viewModel.onSettingsOpened()
            }
        }

        AlertEvents.events().observe(this) { alertEvent ->
            if (alertEvent != null) {
                // Only events of type 0 are acted on. Their title and message go to the alert
                // destination under the keys "title" and "message".
                if (alertEvent.type() == 0) {
                    val bundle = bundleOf(
                        "title" to alertEvent.title(),
                        "message" to alertEvent.message()
                    )
                    navController.navigate(R.id.extra_commands_alert_event_id, bundle)
                }
            }
        }

        viewModel.showAboutEvent().observe(this) { event ->
            if (event != null) {
                // Null and false values are ignored.
                if (event) navController.navigate(R.id.aboutFragment)
            }
        }

        viewModel.showExternalAppAlert().observe(this) { event ->
            if (event != null) {
                // True builds and stores a new dialog, and false dismisses the stored one. The
                // close button adds no action of its own, and the open button loads a URL resource
                // in the web destination.
                if (event) {
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage(R.string.alertDialogMessage)
                    builder.setNegativeButton(R.string.close) { _, _ ->
                    }
                    builder.setPositiveButton(R.string.open) { _, _ ->
                        navigateToWebPage(R.string.url_shazam)
                    }
                    confirmDialog = builder.create()
                    confirmDialog?.show()
                } else {
                    confirmDialog?.dismiss()
                }
            }
        }

        viewModel.showVoiceProgress().observe(this) { event ->
            if (event != null) {
                // The view model is acknowledged only after the dialog is shown.
                if (event) {
                    showProgressDialog()
                    viewModel.onVoiceProgressShown()
                }
            }
        }

        viewModel.closeVoiceProgress().observe(this) { event ->
            if (event != null) {
                if (event) {
                    // If no progress dialog was ever shown, the dismissal does nothing, but the
                    // view model is still acknowledged.
                    progressDialog?.dismiss()
                    viewModel.onVoiceProgressClosed()
                }
            }
        }

        // Every emitted list opens a new chooser dialog.
        viewModel.voiceDeviceChoices().observe(this) { list ->
            showDeviceChooser(list)
        }

        viewModel.imeState().observe(this) { imeVisibleTriple ->
            val (visible, editorInfo, extractedText) = imeVisibleTriple
            this.editorInfo = editorInfo
            this.extractedText = extractedText
            setImeVisible(visible)
        }

        // Each emission replaces the overlay's whole text. See setImeText.
        viewModel.imeText().observe(this) { addedText ->
            setImeText(addedText)
        }

        // If the permission is already granted, the system dialog is skipped and the grant is
        // reported directly. Otherwise request code 1 routes the answer to
        // onRequestPermissionsResult.
        viewModel.permissionRequest().observe(this) { permission ->
            permission?.let {
                val hasPermission = ContextCompat.checkSelfPermission(
                    this,
                    permission
                ) == PackageManager.PERMISSION_GRANTED
                if (!hasPermission) {
                    requestPermission(permission, 1)
                } else {
                    viewModel.onPermissionGranted(permission)
                }
            }
        }
    }

    private fun setupNavigation() {
        // The toolbar must be the support action bar before the nav controller can drive its title
        // and up button. The title display is then switched off.
        setSupportActionBar(binding.toolbar)
        setupActionBarWithNavController(navController, appBarConfiguration)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.bottomNav.setOnNavigationItemSelectedListener { item ->
            onBottomNavItemSelected(item)
        }
        // Each destination change passes through onDestinationChanged, which keeps the view
        // model's current id and the options menu in step.
        navController.addOnDestinationChangedListener { nav, dest, args ->
            onDestinationChanged(nav, dest, args)
        }
    }

    fun setupDrawer() {
        // The header binding is added to the navigation view before it receives the view model and
        // lifecycle owner.
        drawerBinding = AvatarLottieBinding.inflate(layoutInflater)
        binding.navigationView.addHeaderView(drawerBinding!!.root)
        binding.navigationView.setNavigationItemSelectedListener(this)
        setupDrawerMenu(binding.navigationView.menu)

        drawerBinding?.apply {
            viewModel = this@MainActivity.viewModel
            lifecycleOwner = this@MainActivity
        }

        // The header animation plays when the drawer opens. On close it pauses and rewinds to
        // frame 0, so each opening starts from the beginning, and hidden animations are left
        // alone.
        binding.drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerClosed(drawerView: View) {
                drawerBinding?.let { binding ->
                    binding.animation?.apply {
                        if (visibility == View.VISIBLE) {
                            pauseAnimation()
                            frame = 0
                        }
                    }
                }
            }

            override fun onDrawerOpened(drawerView: View) {
                drawerBinding?.let { binding ->
                    binding.animation?.apply {
                        if (visibility == View.VISIBLE) {
                            playAnimation()
                        }
                    }
                }
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

            override fun onDrawerStateChanged(state: Int) {}
        })
    }

    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The new destination is recorded first. Invalidating the menu then lets
        // onCreateOptionsMenu read the updated id.
        viewModel.onDestinationChanged(destination)
        invalidateOptionsMenu()
    }

    private fun onBottomNavItemSelected(item: MenuItem): Boolean {
        val destId = viewModel.currentDestinationId().value

        // The target depends on the current destination. The more item goes to options when
        // updates are enabled, otherwise to more. The tools item goes to home when notifications
        // are enabled, otherwise to devices. The home item goes to settings. For example, on home
        // with updates disabled, more takes actionHomeToMore.
        return when (item.itemId) {
            R.id.menu_bottom_more -> {
                when (destId) {
                    R.id.devices_fragment_nav -> {
                        val direction = if (viewModel.getUpdatesEnabled()) {
                            DeviceFragmentDirections.actionDevicesToOptions()
                        } else {
                            DeviceFragmentDirections.actionDevicesToMore()
                        }
                        NavActions.navigate(navController, direction)
                    }
                    R.id.home_fragment_nav -> {
                        val direction = if (viewModel.getUpdatesEnabled()) {
                            HomeFragmentDirections.actionHomeToOptions()
                        } else {
                            HomeFragmentDirections.actionHomeToMore()
                        }
                        NavActions.navigate(navController, direction)
                    }
                    R.id.settings_fragment_nav -> {
                        val direction = if (viewModel.getUpdatesEnabled()) {
                            SettingsFragmentDirections.actionSettingsToOptions()
                        } else {
                            SettingsFragmentDirections.actionSettingsToMore()
                        }
                        NavActions.navigate(navController, direction)
                    }
                }
                // The selection is accepted even when the current destination matches no branch,
                // so the bar highlights the item without navigating.
                true
            }
            R.id.menu_bottom_tools -> {
                when (destId) {
                    R.id.options_fragment_nav -> {
                        val direction = if (viewModel.getNotificationsEnabled()) {
                            OptionsFragmentDirections.actionOptionsToHome()
                        } else {
                            OptionsFragmentDirections.actionOptionsToDevices()
                        }
                        NavActions.navigate(navController, direction)
                    }
                    R.id.more_fragment_nav -> {
                        val direction = if (viewModel.getNotificationsEnabled()) {
                            MoreFragmentDirections.actionMoreToHome()
                        } else {
                            MoreFragmentDirections.actionMoreToDevices()
                        }
                        NavActions.navigate(navController, direction)
                    }
                    R.id.settings_fragment_nav -> {
                        val direction = if (viewModel.getNotificationsEnabled()) {
                            SettingsFragmentDirections.actionSettingsToHome()
                        } else {
                            SettingsFragmentDirections.actionSettingsToDevices()
                        }
                        NavActions.navigate(navController, direction)
                    }
                }
                true
            }
            R.id.menu_bottom_home -> {
                when (destId) {
                    R.id.options_fragment_nav -> {
                        val direction = OptionsFragmentDirections.actionOptionsToSettings()
                        NavActions.navigate(navController, direction)
                    }
                    R.id.more_fragment_nav -> {
                        val direction = MoreFragmentDirections.actionMoreToSettings()
                        NavActions.navigate(navController, direction)
                    }
                    R.id.devices_fragment_nav -> {
                        val direction = DeviceFragmentDirections.actionDevicesToSettings()
                        NavActions.navigate(navController, direction)
                    }
                    R.id.home_fragment_nav -> {
                        val direction = HomeFragmentDirections.actionHomeToSettings()
                        NavActions.navigate(navController, direction)
                    }
                }
                true
            }
            else -> false
        }
    }

    private fun startAdLoadingTimeout() {
        // The timer runs on lifecycleScope, so it is cancelled if the activity is destroyed first.
        // Each call launches its own timer.
        lifecycleScope.launch {
            delay(viewModel.adLoadingTimeout())
            val destId = navController.currentDestination?.id
            // After the delay, ad loading is stopped and marked timed out only if the ad loading
            // screen is still showing. If navigation has moved on, nothing happens.
            if (destId == R.id.ad_loading_nav) {
                viewModel.stopAdLoading()
                viewModel.setAdTimedOut(true)
            }
        }
    }

    private fun navigateToSettings() {
        // This navigates by destination id rather than a generated direction, so it works from any
        // screen.
        navController.navigate(R.id.settings_nav)
    }

    private fun navigateToHelp() {
        // A null current id means no navigation has been recorded yet, so nothing happens.
        // Destinations other than devices and home are also ignored.
        val destId = viewModel.currentDestinationId().value ?: return
        when (destId) {
            R.id.devices_fragment_nav -> {
                val direction = DeviceFragmentDirections.actionDevicesToHelp()
                NavActions.navigate(navController, direction)
            }
            R.id.home_fragment_nav -> {
                val direction = HomeFragmentDirections.actionHomeToHelp()
                NavActions.navigate(navController, direction)
            }
        }
    }

    private fun setImeVisible(visible: Boolean) {
        imeVisible = visible
        // On show, editorInfo is passed to b, and the stored text and selection are restored.
        // Missing selection bounds default to 0, and the hint comes from editorInfo.
        if (visible) {
            imeInterceptView = getOrCreateImeView()
            imeInterceptView?.b(editorInfo)
            if (extractedText != null) {
                imeInterceptView?.setText(extractedText?.text)
                imeInterceptView?.setSelection(
                    extractedText?.selectionStart ?: 0,
                    extractedText?.selectionEnd ?: 0
                )
            }
            imeInterceptView?.c()
            if (editorInfo != null) {
                imeInterceptView?.setHint(editorInfo?.hintText)
            }
        } else {
            // The hide path runs only when the overlay exists. It clears the view's state and
            // editorInfo, detaches the overlay from main_content, and drops the reference so the
            // next show rebuilds it.
            imeInterceptView?.let { inputView ->
                inputView.a()
                inputView.b(null)
                inputView.setText(null)
                inputView.setSelection(0, 0)
                editorInfo = null
                (window.decorView.findViewById(R.id.main_content) as ViewGroup)
                    .removeView(imeOverlayView)
                imeInterceptView = null
            }
        }
    }

    /**
     * The whole text is replaced and the caret moves to the end. For "abc" the selection becomes
     * 3. Without an overlay, nothing happens.
     */
    private fun setImeText(text: String) {
        imeInterceptView?.setText(text)
        val textLength = imeInterceptView?.length() ?: 0
        imeInterceptView?.setSelection(textLength)
    }

    private fun getOrCreateImeView(): ImeInterceptView {
        // The overlay is built only once per show cycle. It is inflated with attachToRoot false
        // and then added explicitly to main_content.
        if (imeInterceptView == null) {
            val layoutInflater = LayoutInflater.from(this)
            val decor = window.decorView.findViewById(R.id.main_content) as ViewGroup
            imeOverlayView = layoutInflater.inflate(R.layout.ime_overlay, decor, false).apply {
                // A tap anywhere on the overlay outside the text view hides it.
                setOnClickListener {
                    setImeVisible(false)
                }
            }
            imeInterceptView = imeOverlayView!!.findViewById(R.id.ime_view)
            imeInterceptView!!.setInterceptor(keyInterceptor)
            decor.addView(imeOverlayView)
        }
        return imeInterceptView!!
    }

    private fun updateMenuItems(subscribed: Boolean) {
        // The subscription item is visible only when subscribed, and the get-pro item only when
        // not. Nothing changes if the drawer menu is not available yet.
        drawerMenu()?.findItem(R.id.menu_more_subscription)?.setVisible(subscribed)
        drawerMenu()?.findItem(R.id.menu_more_getAppPro)?.setVisible(!subscribed)
    }

    override fun onDrawerItemSelected(item: MenuItem): Boolean {
        // The drawer closes for every item, including ones that end up unhandled.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return when (item.itemId) {
            R.id.drawerTechSupport -> {
                showSupportDialog()
                true
            }
            R.id.menu_more_getAppPro -> {
                navigateToSettings()
                true
            }
            R.id.drawerAbout -> {
                navigateToWebPage(R.string.support_url)
                true
            }
            R.id.drawerPrivacyPolicy -> {
                navigateToWebPage(R.string.privacy_policy_url)
                true
            }
            R.id.menu_more_subscription -> {
                // This item opens an external activity for a URI resource. The other link items
                // load their URL inside the app's web destination.
                val appPlayStore = Intent(Intent.ACTION_VIEW)
                appPlayStore.data = Uri.parse(getString(R.string.more_apps_uri))
                startActivity(appPlayStore)
                true
            }
            R.id.drawerUpcomingApps -> {
                navigateToWebPage(R.string.drawer_upcoming_apps_url)
                true
            }
            else -> false
        }
    }

    private fun showSupportDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.techSupport)
        builder.setMessage(R.string.options_help_dialogText)
        // Both the yes and neutral buttons send the feedback email. No logs an event first and
        // then opens the support page.
        builder.setPositiveButton(R.string.yes) { _, _ ->
            sendFeedbackEmail()
        }
        builder.setNegativeButton(R.string.no) { _, _ ->
            viewModel.logEvent("sendMailWithoutConsultingHelp")
            navigateToWebPage(R.string.support_url)
        }
        builder.setNeutralButton(R.string.options_help_dialogNeutral) { _, _ ->
            sendFeedbackEmail()
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun showDeviceChooser(devices: List<DeviceInfo>) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.choose_voice_device)
        // Names keep the list order, so the index `which` passed to selectVoiceDevice is the
        // position in devices. An empty list shows a titled dialog with no items.
        val names = ArrayList<String>()
        for (device in devices) {
            names.add(device.name().toString())
        }
        builder.setItems(names.toTypedArray()) { _, which ->
            viewModel.selectVoiceDevice(which)
        }
        val dialog = builder.create()
        dialog.show()
    }

    fun sendFeedbackEmail() {
        val email = Intent(Intent.ACTION_SEND)
        email.data = Uri.parse("mailto:")
        email.type = "text/plain"
        email.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.supportEmail)))
        // As in the rating mail, this text reads "true", "false", or "null" when no subscription
        // status is known.
        val subscriptionState = viewModel.subscriptionStatus().value?.isActive().toString()
        val appVersion = viewModel.getVersionName()
        val androidVersion = viewModel.voiceManager.androidVersion()
        email.putExtra(
            Intent.EXTRA_SUBJECT,
            getString(
                R.string.feedback_subject,
                appVersion,
                subscriptionState,
                androidVersion
            )
        )
        // A chooser is always shown rather than a default mail app being picked.
        startActivity(
            Intent.createChooser(
                email,
                getString(R.string.feedback_intent_chooser)
            )
        )
    }

    private fun navigateToWebPage(urlResId: Int) {
        val url = getString(urlResId)
        // The web destination receives the resolved URL under the key "url".
        val bundle = bundleOf("url" to url)
        navController.navigate(R.id.web_nav, bundle)
    }

    private fun showProgressDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.loading_device)
        val view = ProgressBar(this)
        builder.setView(view)
        // Back and outside taps cannot close it, so only a closeVoiceProgress event ends it.
        builder.setCancelable(false)
        progressDialog = builder.create()
        progressDialog!!.show()
    }

    /**
     * A single permission string is requested with the caller's code. The only caller in this
     * class passes 1.
     */
    private fun requestPermission(audioPermission: String, requestCode: Int) {
        ActivityCompat.requestPermissions(this, arrayOf(audioPermission), requestCode)
    }

    companion object
}
