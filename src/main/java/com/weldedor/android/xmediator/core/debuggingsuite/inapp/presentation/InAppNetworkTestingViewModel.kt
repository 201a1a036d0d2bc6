package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.ClearSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.GetTestableNetworks
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.action.SaveSelectedNetwork
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.getDebuggingSuite
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class InAppNetworkTestingViewModel(
    private val testableNetworksUseCase: GetTestableNetworks,
    private val selectedNetworkUseCase: GetSelectedNetwork,
    private val saveSelectedNetworkUseCase: SaveSelectedNetwork,
    private val clearSelectedNetworkUseCase: ClearSelectedNetwork,
    private val coroutineScope: CoroutineScope = CoroutineScope(DispatcherProvider().mainContext.value)
) : InAppNetworkTestingContract {

    private var selectedNetworkName: String? = null
    private val statusesState = MutableStateFlow<List<NetworkStatus.Successful>>(emptyList())
    /**
     * The selection is read each time a list is mapped, not stored per item.
     */
    override val networks: Flow<List<NetworkUI>> = statusesState.map { statuses -> statuses.toUI() }

    /**
     * No replay: an Exit emitted while nothing collects navigation is lost.
     */
    private val navigationChannel = MutableSharedFlow<Navigation>()
    override val navigation = navigationChannel

    // Failures in the launched coroutines are ignored.
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }

    init {
        coroutineScope.launch(exceptionHandler) {
            // The saved name is reread before each list is published, so toUI marks the current
            // selection.
            testableNetworksUseCase.execute().collect { networks ->
                selectedNetworkName = selectedNetworkUseCase.execute()
                statusesState.value = networks
            }
        }
    }

    /**
     * Matches by name, so networks sharing a name are all marked selected.
     */
    private fun List<NetworkStatus.Successful>.toUI(): List<NetworkUI> = this.map { network ->
        NetworkUI(
            id = network.id,
            name = network.name,
            isSelected = (network.name == selectedNetworkName)
        )
    }

    override fun onNetworkSelected(position: Int) {
        coroutineScope.launch(exceptionHandler) {
            // An out-of-range position throws here; the handler swallows it, so nothing is saved
            // and no Exit is sent.
            val selectedNetwork = statusesState.value[position]
            saveSelectedNetworkUseCase.execute(selectedNetwork)
            // Exit is sent only after the selection is saved.
            navigationChannel.emit(Navigation.Exit)
            XMediatorLogger.info(getDebuggingSuite(Category)) {
                "In-App Network Test: Selected network $selectedNetwork"
            }
        }
    }

    override fun stopTest() {
        coroutineScope.launch(exceptionHandler) {
            clearSelectedNetworkUseCase.execute()
            navigationChannel.emit(Navigation.Exit)

            XMediatorLogger.info(getDebuggingSuite(Category)) {
                "In-App Network Test: Stopped test"
            }
        }
    }

    override fun onCleared() {
        // Ends the network collection and pending actions; later calls launch into a cancelled
        // scope and never run.
        coroutineScope.cancel()
    }
}
