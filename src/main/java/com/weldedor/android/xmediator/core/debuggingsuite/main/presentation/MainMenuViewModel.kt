/*
 * Backs the main menu by copying the selected network into a state flow and deciding whether
 * testing tools are shown. Coroutines started in init fill both values, and all of them share one
 * scope. Finishing a test clears the network through that same scope. onCleared cancels the scope,
 * so coroutines launched after it do not run.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.action.GetAvailableTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class MainMenuViewModel(
    private val getSelectedNetwork: GetSelectedNetwork,
    private val getAvailableTools: GetAvailableTools,
    private val clearSelectedNetwork: ClearSelectedNetwork,
    private val coroutineScope: CoroutineScope = CoroutineScope(DispatcherProvider().mainContext.value),
) : MainMenuContract {
    /**
     * This is null until getSelectedNetwork emits its first value.
     */
    private val selectedNetworkState = MutableStateFlow<String?>(null)
    override val selectedNetwork: Flow<String?> = selectedNetworkState

    /**
     * This stays false unless the toggle is on and at least one tool is returned.
     */
    private val showTestingToolsState = MutableStateFlow(false)
    override val showTestingTools: Flow<Boolean> = showTestingToolsState

    init {
        coroutineScope.launch {
            // Collection runs until the scope is cancelled, so each network that is emitted
            // reaches the menu.
            getSelectedNetwork.executeAsFlow().collect {
                selectedNetworkState.value = it
            }
        }
        if (XMediatorToggles.isDebuggingSuiteToolsEnabled) {
            coroutineScope.launch {
                val tools = getAvailableTools.execute()
                showTestingToolsState.value = tools.isNotEmpty()
            }
        }
    }

    override fun onCleared() {
        coroutineScope.cancel()
    }

    override fun onFinishTestClicked() {
        coroutineScope.launch {
            clearSelectedNetwork.execute()
            // This is logged only after clearSelectedNetwork.execute() returns, because both run
            // in order in one coroutine.
            XMediatorLogger.info(Category.debuggingSuite) { "Menu - Stopped In-App Test" }
        }
    }
}
