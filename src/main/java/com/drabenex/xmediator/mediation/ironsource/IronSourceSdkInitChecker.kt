/*
 * Stops IronSource from being initialized by two different classes. The first class passed to
 * checkInit is recorded and never reset here; later calls with that same class succeed, and calls
 * with any other class get ReInitialization.
 */
package com.drabenex.xmediator.mediation.ironsource

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object IronSourceSdkInitChecker {

    private val mutex = Mutex()
    private var initializedClass: Class<*>? = null

    suspend fun checkInit(clazz: Class<*>): Either<AdapterLoadError.ReInitialization, Unit> {
        // Holding the mutex over both the read and the write makes them one step, so two
        // concurrent first calls cannot each record a different class.
        mutex.withLock {
            val initClass = initializedClass
            if (initClass == null) {
                initializedClass = clazz
            } else if (initClass != clazz) {
                return error(AdapterLoadError.ReInitialization)
            }
            return success(Unit)
        }
    }
}
