/*
 * Declares the shared state for the debugging suite. App details and initialization status are
 * exposed as flows and fed by setters, while an opened flag is set here and read back through a
 * suspend call.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow

interface DebuggingSuiteRepository {
    val appDetails: Flow<AppDetails?>
    val initializationStatus: Flow<InitializationStatus>

    suspend fun wasDebuggingSuiteOpened(): Boolean

    /**
     * Supplies the preferences store that backs the opened flag.
     */
    fun setDataStore(dataStore: DataStore<Preferences>)
    fun setAppDetails(appDetails: AppDetails)
    fun setInitializationResult(result: Either<InitResult.Error, InitializationData>)
    fun setDebuggingSuiteOpened()
}
