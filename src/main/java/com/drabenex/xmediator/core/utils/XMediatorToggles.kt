/*
 * Holds two sets of string toggles, one filled through the public setToggles and one through
 * setInternalToggles, and answers every flag question by exact, case-sensitive membership in
 * either set. Each setter replaces its whole set, so a later call drops keys from an earlier one.
 * The helpers build keys from a network name lowercased with the English locale, and
 * extractLoggerCategories reads remote_level_ and remote_category_ keys to build a logger
 * configuration. Every flag is a getter, so it reflects the toggles present when it is read, not
 * when the object was created.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.Level
import java.util.Locale
import java.util.concurrent.ConcurrentSkipListSet

object XMediatorToggles {

    /**
     * Concurrent sorted sets let toggles be read from any thread while being replaced; entries
     * keep natural string order and duplicates collapse.
     */
    val remoteToggles = ConcurrentSkipListSet<String>()
    internal val internalToggles = ConcurrentSkipListSet<String>()

    @JvmStatic
    @JvmName("setToggles")
    fun setToggles(toggles: Set<String>) {
        // Clearing first makes the call a full replacement: passing an empty set removes every
        // remote toggle.
        remoteToggles.clear()
        remoteToggles.addAll(toggles)
    }

    internal fun setInternalToggles(toggles: Set<String>) {
        internalToggles.clear()
        internalToggles.addAll(toggles)
    }

    /**
     * Union of both sets, built anew on each read; a key present in both sets appears once.
     */
    internal val all: Set<String>
        get() = remoteToggles + internalToggles

    /**
     * A key counts if it is in either set, so neither set can hide a key present in the other.
     */
    fun containsToggle(key: String) = remoteToggles.contains(key) || internalToggles.contains(key)

    fun autorefreshNetworkSdkEnabled(networkName: String?): Boolean {
        // A null network returns false at once, before any key is checked, even if the
        // all-networks toggle is set.
        val network = networkName ?: return false
        // Example: network "Foo" checks autorefresh_all_networks_sdk_enabled, then
        // autorefresh_foo_sdk_enabled, and either key turns it on.
        return containsToggle("autorefresh_all_networks_sdk_enabled") ||
            containsToggle("autorefresh_${network.lowercase(Locale.ENGLISH)}_sdk_enabled")
    }

    /**
     * Both wrappers only choose the ad type segment, "fullscreen" or "banner", used inside the
     * impression keys.
     */
    internal fun trackNetworkSdkFullscreenImpressionEnabled(networkName: String?): Boolean =
        networkName.isSdkImpressionEnabled("fullscreen")

    internal fun trackNetworkSdkBannerImpressionEnabled(networkName: String?): Boolean =
        networkName.isSdkImpressionEnabled("banner")

    /**
     * Enabled when the all-networks or the per-network enable key is present, unless the
     * per-network disable key is present, which wins. Example: for "Foo" and "banner",
     * xmediator_all_networks_sdk_banner_impression_enabled together with
     * xmediator_foo_sdk_banner_impression_disabled gives false. No all-networks disable key is
     * checked.
     */
    private fun String?.isSdkImpressionEnabled(adType: String): Boolean {
        val network = this ?: return false
        val networkLower = network.lowercase(Locale.ENGLISH)
        val enableImpressionForAllNetworks = containsToggle("xmediator_all_networks_sdk_${adType}_impression_enabled")
        val enableImpressionForNetwork = containsToggle("xmediator_${networkLower}_sdk_${adType}_impression_enabled")
        val enabled = enableImpressionForAllNetworks || enableImpressionForNetwork
        val disableImpressionForNetwork = containsToggle("xmediator_${networkLower}_sdk_${adType}_impression_disabled")
        return enabled && !disableImpressionForNetwork
    }

    /**
     * Prefix helpers for logger keys; removePrefix leaves a key unchanged when the prefix is
     * absent, and callers filter by prefix before stripping.
     */
    private fun isRemoteLevelKey(key: String): Boolean = key.startsWith("remote_level_")
    private fun stripRemoteLevelPrefix(key: String): String = key.removePrefix("remote_level_")

    private fun isRemoteCategoryKey(key: String): Boolean = key.startsWith("remote_category_")
    private fun stripRemoteCategoryPrefix(key: String): String = key.removePrefix("remote_category_")

    /**
     * Extracts logger categories from the toggles.
     *
     * @return Map where keys are Category and values are Level
     */
    internal fun extractLoggerCategories(): Map<Category, Level> {
        // Several remote_level_ keys may exist. Unparseable ones are dropped, and sorting by
        // ascending verbosity makes the least verbose parsed level win. With no usable key the
        // level is Level.NONE.
        val level = all
            .asSequence()
            .filter { isRemoteLevelKey(it) }
            .map { key -> stripRemoteLevelPrefix(key) }
            .mapNotNull { Level.fromStringOrNull(it) }
            .sortedWith(LevelVerbosityComparator())
            .firstOrNull()
            ?: Level.NONE

        // A NONE level, whether parsed or defaulted, yields no categories at all, so category keys
        // without a usable level are ignored.
        if (level == Level.NONE) return emptyMap()

        // Every remote_category_ key maps to the one chosen level. For example,
        // remote_category_network becomes Category("NETWORK"), and because names are uppercased,
        // remote_category_net and remote_category_NET produce the same name.
        return all
            .asSequence()
            .filter { isRemoteCategoryKey(it) }
            .map { key -> stripRemoteCategoryPrefix(key) }
            .map(CategoryNameMapper)
            .toList()
            .associateWith { level }
    }


    /**
     * Flags negated with ! are true by default and turned off when their key appears; the others
     * are false until their key appears. Follow the code rather than the property name:
     * carrierInfoEnabled is true unless carrier_info_disabled is present.
     */
    internal val carrierInfoEnabled: Boolean get() = !containsToggle("carrier_info_disabled")
    internal val contextDisableDefaultProvider: Boolean get() = containsToggle("context_disable_default_provider")
    internal val excludeUnknownHostExceptionEnabled: Boolean get() = containsToggle("exclude_unknown_host")
    internal val useTopActivities: Boolean get() = containsToggle("context_use_top_activities")
    internal val useTopActivity: Boolean get() = containsToggle("context_use_top_activity")
    internal val hasConsentByHasUserConsentEnabled: Boolean get() = !containsToggle("hasconsent_by_hasuserconsent_disabled")
    internal val gdprAppliesByEconomicAreaEnabled: Boolean get() = !containsToggle("gdprapplies_by_economicarea_disabled")
    internal val isCleanWaterfallCacheEnabled: Boolean get() = !containsToggle("xmediator_is_clean_waterfall_cache_disabled")
    internal val isBackgroundPostbidEnabled: Boolean get() = containsToggle("background_postbid_enabled")
    internal val isPostbidAfterFfiEnabled: Boolean get() = containsToggle("postbid_after_ffi")
    internal val isFullscreenScreenshotsReportEnabled: Boolean get() = containsToggle("fullscreen_screenshots_report")
    internal val isDebuggingSuiteToolsEnabled: Boolean get() = containsToggle("debugging_suite_testing_tools")
    internal val isCircuitBreakerEnabled: Boolean get() = !containsToggle("xmediator_is_circuit_breaker_disabled")
    internal val forceTestDevice: Boolean get() = containsToggle("xmediator_force_test_device")
    /**
     * True when its key is present, so unlike most flags here, true means the named fix is off.
     */
    internal val isLatencyFixDisabled: Boolean get() = containsToggle("xmediator_latency_fix_disabled")
    internal val isInstanceSoftTimeoutEnabled: Boolean get() = !containsToggle("instance_soft_timeout_disabled")
    internal val isMetaViaAdMobDebugEnabled: Boolean get() = containsToggle("xmediator_is_meta_via_admob_debug_enabled")
    internal val fullscreenCheckAdapterIsReady: Boolean get() = containsToggle("fullscreen_check_adapter_is_ready")
    internal val fullscreenRelaxedStateMachineEnabled: Boolean get() = containsToggle("xmediator_fullscreen_relaxed_state_machine_enabled")
    internal val filterSkippedClientBids: Boolean get() = !containsToggle("filter_skipped_client_bids_disabled")
    internal val clearTimeControlCallbackOnCancel: Boolean get() = !containsToggle("clear_timeout_control_callback_disabled")
    internal val clientSessionResetDisabled: Boolean get() = containsToggle("client_session_reset_disabled")
    internal val sendCacheReport: Boolean get() = containsToggle("send_cache_report")
    internal val resetMediationNameMappingsCache: Boolean get() = containsToggle("reset_mediation_name_mappings_cache")
    internal val mediationNameMappingsCacheEnabled: Boolean get() = !containsToggle("mediation_name_mappings_cache_disabled")
    internal val isCleanSavedIsChildDirectedEnabled: Boolean get() = containsToggle("xmediator_clean_saved_is_child_directed_enabled")
    internal val isApplicationErrorTrackingEnabled: Boolean get() = !containsToggle("xmediator_is_application_error_tracking_disabled")
    internal val healthTrackingEnabled: Boolean get() = containsToggle("xmediator_health_tracking_enabled")
    internal val trackingErrorEnabled: Boolean get() = !containsToggle("tracking_error_disabled")
    internal val isInstanceCachingX3MOnlyEnabled: Boolean get() = !containsToggle("instance_caching_x3m_only_disabled")
    internal val adapterVersionsEnabled: Boolean get() = !containsToggle("xmediator_adapter_versions_disabled")
    internal val devicePropertiesEnabled: Boolean get() = !containsToggle("xmediator_device_properties_tracking_disabled")
    internal val statsLocalEnabled: Boolean get() = !containsToggle("xmediator_historic_cpm_load_stats_properties_disabled")
    internal val adRepoSkipOnIST: Boolean get() = !containsToggle("ad_repository_skip_on_ist_disabled")
    internal val adRepositoryEnabled: Boolean get() = !containsToggle("ad_repository_disabled")
    internal val reportedEcpmOverride: Boolean get() = !containsToggle("reported_ecpm_override_disabled")
    internal val isIgnoreReportedEcpmZeroEnabled: Boolean get() = !containsToggle("ignore_reported_ecpm_zero_disabled")
    internal val isNetworkAutorefreshConfigurationEnabled: Boolean get() = !containsToggle("network_autorefresh_configuration_disabled")
    internal val isInstanceCachingEnabled: Boolean get() = !containsToggle("instance_caching_disabled")
    /**
     * Also requires isInstanceCachingEnabled, so instance_caching_disabled turns this off even
     * without its own disable key.
     */
    internal val isInstanceCachingAlreadyLoadedEnabled: Boolean get() = !containsToggle("instance_caching_already_loaded_disabled") && isInstanceCachingEnabled
    internal val isRequestBodyCompressionEnabled: Boolean get() = !containsToggle("request_body_compression_disabled")
    internal val isConsentInformationEnabled: Boolean get() = !containsToggle("xmediator_consent_information_disabled")
    internal val adRepositoryResetRetryOnClose: Boolean get() = containsToggle("ad_repository_reset_retry_on_close")
    /**
     * Also requires isDebuggerSuiteEnabled, declared further down; since both are getters
     * evaluated on read, declaration order does not matter.
     */
    internal val liveTestingEnabled: Boolean get() = !containsToggle("xmediator_live_testing_disabled") && isDebuggerSuiteEnabled
    internal val isSendReportsRetryEnabled: Boolean get() = !containsToggle("xmediator_send_error_reports_retry_disabled")
    internal val isBannerBlockDescendantsFocusabilityEnabled: Boolean get() = !containsToggle("xmediator_banner_block_descendants_focusability_disabled")
    internal val detectStrictModeViolationsEnabled: Boolean get() = containsToggle("xmediator_detect_strict_mode_violations_enabled")
    internal val isLoggerLocalConfigurationHardcodeEnabled: Boolean get() = containsToggle("logger_local_configuration_hardcode")
    internal val isLoggerRemoteConfigurationHardcodeEnabled: Boolean get() = containsToggle("logger_remote_configuration_hardcode")
    internal val isDebuggerSuiteShakeDetectionEnabled: Boolean get() = !containsToggle("xmediator_debugger_suite_shake_detection_disabled")
    internal val isPopulateExtrasEnabled: Boolean get() = containsToggle("xmediator_populate_extras_enabled")
    internal val hostSwitchingEnabled: Boolean get() = !containsToggle("host_switching_disabled")
    internal val bannerImpressionErrorEnabled: Boolean get() = !containsToggle("banner_impression_error_disabled")
    internal val bannerNetworkMissingImpression: Boolean get() = containsToggle("banner_network_missing_impression")
    internal val requestsCachingEnabled: Boolean get() = containsToggle("requests_caching")
    internal val isFastFirstImpressionEnabled: Boolean get() = !containsToggle("xmediator_fast_first_impression_disabled")
    internal val initStatusHeader: Boolean get() = containsToggle("init_status_header")
    internal val xifaInAdapterEnabled: Boolean get() = containsToggle("xifa_in_adapter")
    internal val viewabilityTransparencyRestrictiveEnabled: Boolean get() = containsToggle("banner_viewability_restrictive_transparency")
    /**
     * These viewability flags are true when their key is present, even the ones named Disabled, so
     * true here means the named check is off.
     */
    internal val viewabilityObstructionDisabled: Boolean get() = containsToggle("banner_viewability_obstructed_disabled")
    internal val viewabilityTransparencyDisabled: Boolean get() = containsToggle("banner_viewability_transparency_disabled")
    internal val bannerExponentialBackoffDisabled: Boolean get() = containsToggle("xmediator_banner_exponential_backoff_disabled")
    internal val initErrorTrackingEnabled: Boolean get() = !containsToggle("init_error_tracking_disabled")
    internal val bannerRequestCancellingFixEnabled: Boolean get() = !containsToggle("xmediator_banner_request_cancelling_fix_disabled")
    internal val debuggingSuiteDeveloperSettings: Boolean get() = containsToggle("debugging_suite_developer_settings")
    internal val debuggingSuiteHeliumAdapters: Boolean get() = !containsToggle("debugging_suite_helium_adapters_disabled")
    internal val batchNotificationsEnabled: Boolean get() = !containsToggle("batch_notifications_disabled")
    internal val bannerAppBidderSizeEnabled: Boolean get() = !containsToggle("xmediator_banner_app_bidder_size_disabled")
    internal val adProviderRefactor: Boolean get() = containsToggle("ad_provider_refactor")
    internal val adRepositoryBannerEnabled: Boolean get() = containsToggle("ad_repository_banner")
    /**
     * True only when neither ad_repository_disabled nor ad_repository_ban_cache_empty_disabled is
     * present, so disabling the ad repository also turns this off.
     */
    internal val adRepositoryBannerEmptyCache: Boolean get() = !containsToggle("ad_repository_disabled") && !containsToggle("ad_repository_ban_cache_empty_disabled")

    /**
     * Also gates liveTestingEnabled, so the single key xmediator_debugger_suite_disabled turns off
     * both.
     */
    internal val isDebuggerSuiteEnabled: Boolean get() = !containsToggle("xmediator_debugger_suite_disabled")
    internal val isDebuggingSuiteHeliumMetaAdapterEnabled: Boolean get() = containsToggle("debugging_suite_helium_meta_adapter")
    internal val isDebuggingSuiteEventViewerEnabled: Boolean get() = !containsToggle("debugging_suite_event_viewer_disabled")

    internal val isCMPConsentStringEnabled: Boolean get() = !containsToggle("xmediator_consent_strings_disabled")
    internal val isBannerManualLoadForceAutorefreshEnabled: Boolean get() = containsToggle("banner_manual_load_force_autorefresh")

    internal val isAllowBannerReloadingEnabled: Boolean get() = !containsToggle("xmediator_allow_banner_ads_reloading_disabled")
    internal val isAllowBannerDisableAutorefresh: Boolean get() = containsToggle("xmediator_allow_banner_disable_autorefresh")
    /**
     * True when its key is present, meaning remote logging is off.
     */
    internal val isRemoteLoggingDisabled: Boolean get() = containsToggle("xmediator_remote_logging_disabled")

    /**
     * False unless ffi_legacy_comparison_enabled is present in either set.
     */
    internal val ffiLegacyComparisonEnabled: Boolean get() = containsToggle("ffi_legacy_comparison_enabled")
}
