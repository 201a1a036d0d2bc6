/*
 * Holds process-wide LevelPlay flags that only update can change, copying them from init params;
 * until update runs, readers see the defaults declared here.
 */
package com.drabenex.xmediator.mediation.levelplay

internal object LevelPlayToggles {
    var testMode: Boolean = false
        private set

    var autoReloadFullscreenEnabled: Boolean = true
        private set

    var useNewRewardedAPI: Boolean = true
        private set

    var debugLogsEnabled: Boolean = false
        private set

    var trackNetworkState: Boolean = true
        private set

    fun update(initParams: LevelPlayInitParams) {
        testMode = initParams.enableIntegrationTestSuite
        // The init params carry a disabled flag, so it is inverted: disabled true means reload
        // off.
        autoReloadFullscreenEnabled = initParams.autoReloadFullscreenDisabled.not()
        useNewRewardedAPI = initParams.useNewRewardedAPI
        debugLogsEnabled = initParams.enableDebugLogs
        trackNetworkState = initParams.trackNetworkState
    }
}
