/*
 * Keeps the latest per-network consent result for a debugging screen. On construction it launches
 * a coroutine that collects getNetworksConsent.execute() into a state flow that starts at
 * NotAvailable, and logs any failure as a warning. Callers observe that flow and call onCleared to
 * stop collection.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.privacy.cmp.view

import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.NetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.privacy.domain.action.GetNetworksConsent
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class CMPVendorsViewModel(
    private val getNetworksConsent: GetNetworksConsent,
    private val viewModelScope: CoroutineScope = CoroutineScope(DispatcherProvider().mainContext.value),
) {
    /**
     * Starting at NotAvailable gives observers a value before the first emission, and a failed
     * collection leaves the last stored value in place.
     */
    private val mutableState: MutableStateFlow<NetworksConsent> = MutableStateFlow(NetworksConsent.NotAvailable)

    init {
        val exceptionHandler =
            CoroutineExceptionHandler { _, exception ->
                XMediatorLogger.warning(Category.debuggingSuite) {
                    "CMPVendorsViewModel: ${exception.message} - ${exception.cause}"
                }
            }

        // The exception handler logs the failure instead of letting it propagate.
        viewModelScope.launch(exceptionHandler) {
            getNetworksConsent.execute().collect { consents ->
                mutableState.value = consents
            }
        }
    }

    /**
     * Only the read-only Flow type is exposed, so callers cannot write the state, and a new
     * collector gets the current value first.
     */
    fun getNetworksConsent(): Flow<NetworksConsent> {
        return mutableState
    }

    /**
     * After this cancellation nothing restarts collection, because the only launch happens in
     * init.
     */
    fun onCleared() {
        viewModelScope.cancel()
    }
}
