/*
 * Contract that a consent management platform implementation fulfils: it reports its name and
 * version, refreshes consent requirements, gathers consent, shows the privacy options form, tells
 * whether ads may be requested and resets stored consent. Operations that can fail return Either
 * with a CMPError on the failure side. Activities arrive wrapped in WeakReference, so the provider
 * does not keep them reachable.
 */
package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.domain.core.Either
import kotlinx.coroutines.Deferred
import java.lang.ref.WeakReference

internal interface CMPProvider {

    val CMPName: String
    val CMPVersion: String

    fun isPrivacyFormAvailable(context: Context): Boolean

    /**
     * Returns a Deferred instead of suspending, so a caller can start the update and await its
     * result later.
     */
    fun requestConsentInfoUpdate(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
        params: CMPParams
    ) : Deferred<Either<CMPError, Unit>>

    suspend fun gatherConsentIfRequired(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
    ): Either<CMPError, Unit>

    suspend fun showPrivacyOptionsForm(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
    ): Either<CMPError, Unit>

    fun canRequestAds(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Boolean

    fun reset(context: Context)
}
