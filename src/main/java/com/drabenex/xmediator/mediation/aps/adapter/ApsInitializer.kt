/*
 * Sets up the APS SDK once an activity is available and records the chosen target mediation for
 * later reads. initialize takes the activity from its weak reference, keeps its application
 * context, registers the app id, sets the logging and testing flags, then applies MRAID settings
 * for the target mediation. If the reference is cleared, it returns a MISSING_ACTIVITY error and
 * changes nothing. Both properties can be read from outside but are written only here, so they
 * hold the values from the last initialize call that found an activity.
 */
package com.drabenex.xmediator.mediation.aps.adapter

import android.app.Activity
import android.content.Context
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.drabenex.xmediator.mediation.aps.entities.ApsInitParams
import com.drabenex.xmediator.mediation.aps.entities.TargetMediation
import com.drabenex.xmediator.mediation.aps.utils.getCategoryName
import java.lang.ref.WeakReference

internal object ApsInitializer {
    /**
     * Null until initialize finds a live activity; only the application context is kept, not the
     * activity itself.
     */
    var appContext: Context? = null
        private set

    /**
     * Stays X3M until an initialize call reaches applyTargetMediation.
     */
    var targetMediation = TargetMediation.X3M
        private set


    /**
     * Reports the SDK's own state, not whether this object's fields have been set.
     */
    fun isInitialized(): Boolean = AdRegistration.isInitialized()

    fun initialize(
        activity: WeakReference<Activity>,
        initParams: ApsInitParams,
    ): Either<AdapterLoadError, Unit> {
        XMediatorLogger.debug(Category.getCategoryName()){ "Initializing Aps" }

        // A collected activity returns the error before any field or SDK setting is touched.
        val safeActivity = activity.get() ?: return missingActivityError()
        appContext = safeActivity.applicationContext
        AdRegistration.getInstance(initParams.appId, safeActivity)
        AdRegistration.enableLogging(initParams.verbose)
        AdRegistration.enableTesting(initParams.test)
        applyTargetMediation(initParams.targetMediation)
        return success(Unit)
    }

    private fun missingActivityError(): Either<AdapterLoadError, Unit> =
        error(AdapterLoadError.RequestFailed(errorName = "MISSING_ACTIVITY"))

    private fun applyTargetMediation(targetMediation: TargetMediation) {
        this.targetMediation = targetMediation

        // X3M lets the SDK detect MRAID support, MAX declares versions 1.0 to 3.0 with a custom
        // policy, and LEVELPLAY and ADMOB leave the SDK's MRAID settings unchanged.
        when (targetMediation) {
            TargetMediation.X3M -> {
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.AUTO_DETECT)
            }

            TargetMediation.MAX -> {
                AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            }

            TargetMediation.LEVELPLAY -> {}

            TargetMediation.ADMOB -> {}
        }
    }
}
