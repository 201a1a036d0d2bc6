/*
 * Defines what a network-testing screen reads, its network rows and navigation events, and the
 * user actions it can trigger.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

import kotlinx.coroutines.flow.Flow

internal interface InAppNetworkTestingContract {
    val networks: Flow<List<NetworkUI>>
    val navigation: Flow<Navigation>

    fun onNetworkSelected(position: Int)
    fun stopTest()
    fun onCleared()
}
