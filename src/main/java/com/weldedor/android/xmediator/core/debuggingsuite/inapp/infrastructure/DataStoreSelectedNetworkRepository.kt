/*
 * Keeps the chosen network in a Preferences DataStore under one string key, storing only its name.
 * Reads go through the DataStore data flow, which yields null while the key is absent. The
 * one-shot read takes the first value of that flow. Clearing removes the key, so later reads give
 * null again.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.infrastructure

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.domain.SelectedNetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.NetworkStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class DataStoreSelectedNetworkRepository(
    private val dataStore: DataStore<Preferences>,
) : SelectedNetworkRepository {
    override suspend fun readNetworkName(): String? {
        return readNetworkNameAsFlow().first()
    }

    override suspend fun readNetworkNameAsFlow() = dataStore.data.map { preferences: Preferences ->
        preferences[selectedNetworkKey]
    }

    override suspend fun clearSelectedNetwork() {
        dataStore.edit { preferences ->
            preferences.remove(selectedNetworkKey)
        }
    }

    /**
     * Overwrites any earlier selection; since only the name is written, readers get back a String
     * rather than the NetworkStatus.
     */
    override suspend fun update(network: NetworkStatus.Successful) {
        dataStore.edit { preferences ->
            preferences[selectedNetworkKey] = network.name
        }
    }

    private companion object {
        val selectedNetworkKey: Preferences.Key<String> = stringPreferencesKey("selected_network_name")
    }
}
