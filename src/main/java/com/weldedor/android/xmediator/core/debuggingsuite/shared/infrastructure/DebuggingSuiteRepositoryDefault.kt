/*
 * Holds debugging suite state in memory and persists one opened flag. App details and
 * initialization status live in state flows that collectors observe. A successful initialization
 * result first saves its partners to the network repository and then sets the status to Success.
 * The opened flag is written to DataStore from a new I/O coroutine. If no store has been set yet,
 * the flag is kept in memory and written when setDataStore arrives. Reads return false until a
 * store is present.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.domain.core.AppDetails
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.initialization.entities.InitializationData
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.report.domain.NetworkRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.DebuggingSuiteRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.InitializationStatus

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

private val category = Category("DEBUGGING-SUITE")
/**
 * Extension on the Category companion, so callers can write Category.debuggingSuite for this
 * suite's log category.
 */
internal val Category.Companion.debuggingSuite: Category
    get() = category

internal class DebuggingSuiteRepositoryDefault(
    private val networkRepository: NetworkRepository,
) : DebuggingSuiteRepository {

    private var dataStore: DataStore<Preferences>? = null
    /**
     * Keeps an opened mark made before any store existed; null means setDebuggingSuiteOpened has
     * not been called.
     */
    private var openedFlag: Boolean? = null

    // Starts null until app details are set
    private val _appDetails = MutableStateFlow<AppDetails?>(null)
    override val appDetails: Flow<AppDetails?> = _appDetails

    // Start not initialized
    private val _initializationStatus = MutableStateFlow<InitializationStatus>(InitializationStatus.NotInitialized)
    override val initializationStatus: Flow<InitializationStatus> = _initializationStatus

    companion object {
        /**
         * Preference key under which the opened flag is stored.
         */
        val OPENED_KEY = booleanPreferencesKey("debugging_suite_opened")
    }

    override fun setDataStore(dataStore: DataStore<Preferences>) {
        this.dataStore = dataStore
        // Replays an earlier opened mark, so a setDebuggingSuiteOpened call made before the store
        // arrived still gets written.
        openedFlag?.let { persistDebuggingSuiteOpened(it) }
    }

    override fun setAppDetails(appDetails: AppDetails) {
        XMediatorLogger.debug(Category.debuggingSuite) { "Init settings set" }
        _appDetails.value = appDetails
    }

    override fun setInitializationResult(result: Either<InitResult.Error, InitializationData>) {
        when (result) {
            is Either.Success -> {
                // Partners are saved before the status changes, so anything reacting to Success
                // can already read them from the network repository.
                networkRepository.save(result.value.partners)
                _initializationStatus.value = InitializationStatus.Success
            }

            else -> _initializationStatus.value = InitializationStatus.Failed
        }
        XMediatorLogger.debug(Category.debuggingSuite) { "Initialization result set" }
    }

    override suspend fun wasDebuggingSuiteOpened(): Boolean {
        // Without a store this reports false, even if the in-memory flag is already true.
        val ds = dataStore ?: return false
        // firstOrNull takes the current snapshot; empty data or a missing key both end in false.
        val prefs = ds.data.firstOrNull()
        return prefs?.get(OPENED_KEY) ?: false
    }

    override fun setDebuggingSuiteOpened() {
        openedFlag = true
        // The write runs asynchronously, so this returns before the value reaches DataStore.
        persistDebuggingSuiteOpened(true)
    }

    private fun persistDebuggingSuiteOpened(value: Boolean) {
        // Each call creates a new scope on Dispatchers.IO; if the store is still null, the edit is
        // skipped.
        CoroutineScope(Dispatchers.IO).launch {
            dataStore?.edit {
                it[OPENED_KEY] = value
                XMediatorLogger.info(Category.debuggingSuite) { "Debugging suite opened flag persisted" }
            }
        }
    }
}
