/*
 * Exposes menu state as flows, plus the lifecycle and finish-test actions callers invoke.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation

import kotlinx.coroutines.flow.Flow

internal interface MainMenuContract {
    val selectedNetwork: Flow<String?>
    val showTestingTools: Flow<Boolean>

    fun onCleared()
    fun onFinishTestClicked()
}
