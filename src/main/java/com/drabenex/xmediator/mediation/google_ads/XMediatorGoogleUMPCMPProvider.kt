/*
 * Connects Google's User Messaging Platform (UMP) consent SDK to the mediation layer's CMPProvider
 * interface. Status reads go straight to UMP's ConsentInformation for the given Application or
 * Context. Each operation that needs an Activity first reads a WeakReference and returns
 * ShowPrivacyFormFailed with code 999 if the activity has been collected. The consent-info refresh
 * hands back a CompletableDeferred that UMP's success or failure callback completes. The two form
 * operations instead suspend through wrapCallback on the main dispatcher and resume from the form
 * callback, carrying any UMP FormError code and message into a CMPError inside an Either.
 */
package com.drabenex.xmediator.mediation.google_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import com.drabenex.xmediator.core.api.entities.CMPDebugGeography
import com.drabenex.xmediator.core.domain.cmp.CMPError
import com.drabenex.xmediator.core.domain.cmp.CMPParams
import com.drabenex.xmediator.core.domain.cmp.CMPProvider
import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.utils.SafeContinuation
import com.drabenex.xmediator.core.utils.wrapCallback
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import java.lang.ref.WeakReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers

internal class XMediatorGoogleUMPCMPProvider : CMPProvider {

    override fun canRequestAds(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Boolean {
        // Only the application is read here; the activity reference is accepted for the interface
        // but never used, so this works even after the activity is gone.
        return UserMessagingPlatform.getConsentInformation(application).canRequestAds()
    }

    override suspend fun gatherConsentIfRequired(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Either<CMPError, Unit> {
        // A collected activity returns the 999 error without touching UMP; otherwise the caller
        // suspends until onConsentFormResult resumes the continuation. Adding Dispatchers.Main to
        // the caller's context runs the UMP form call on the main thread while keeping the rest of
        // that context.
        return activityWeakReference.get()?.let { activity ->
            wrapCallback<Either<CMPError, Unit>>(
                coroutineContext + Dispatchers.Main
            ) {
                showConsentFormIfRequired(activity, it)
            }
        } ?: error(CMPError.ShowPrivacyFormFailed(ACTIVITY_NOT_FOUND_ERROR_CODE, ACTIVITY_NOT_FOUND))
    }

    override val CMPName: String get() {
        return "UMP"
    }

    override val CMPVersion: String get() {
        return "24.2.0.0"
    }

    override fun isPrivacyFormAvailable(context: Context): Boolean {
        // True only for the REQUIRED status; any other status gives false.
        return UserMessagingPlatform.getConsentInformation(context).privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    override fun requestConsentInfoUpdate(
        activityWeakReference: WeakReference<Activity>,
        application: Application,
        params: CMPParams
    ): CompletableDeferred<Either<CMPError, Unit>> {
        val deferred = CompletableDeferred<Either<CMPError, Unit>>()
        val activity = activityWeakReference.get()

        // The deferred is already complete when returned here, so a caller awaiting it gets the
        // error at once instead of waiting for a UMP callback that will never come.
        if (activity == null) {
            deferred.complete(
                error(
                    CMPError.ShowPrivacyFormFailed(ACTIVITY_NOT_FOUND_ERROR_CODE, ACTIVITY_NOT_FOUND)
                )
            )
            return deferred
        }

        val consentInformation = UserMessagingPlatform.getConsentInformation(application)
        // isChildDirected is passed through as UMP's under-age-of-consent tag.
        val builder = ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(params.isChildDirected)

        // Debug settings are built only when a debug geography is given; for example EEA becomes
        // DEBUG_GEOGRAPHY_EEA with forced testing. With no geography, null is passed to
        // setConsentDebugSettings below.
        val debugSettings = params.cmpDebugSettings?.cmpDebugGeography?.let { cmpDebugGeography ->
            ConsentDebugSettings.Builder(application)
                .setDebugGeography(cmpDebugGeography.asUMPConsentDebugGeography())
                .setForceTesting(true)
                .build()
        }
        val consentParamsBuilder = builder.setConsentDebugSettings(debugSettings)
        // This call returns immediately; the deferred is completed later from the success callback
        // or the FormError callback.
        consentInformation.requestConsentInfoUpdate(
            activity,
            consentParamsBuilder.build(),
            {
                completeUpdateSuccess(deferred)
            },
            { formError ->
                completeUpdateFailure(deferred, formError)
            }
        )

        return deferred
    }

    override fun reset(context: Context) {
        // Clears UMP's stored consent state; later calls to canRequestAds and
        // isPrivacyFormAvailable see the cleared state until consent info is requested again.
        UserMessagingPlatform.getConsentInformation(context).reset()
    }

    override suspend fun showPrivacyOptionsForm(
        activityWeakReference: WeakReference<Activity>,
        application: Application
    ): Either<CMPError, Unit> {
        val activity = activityWeakReference.get()

        if (activity == null) {
            return (error(
                CMPError.ShowPrivacyFormFailed(ACTIVITY_NOT_FOUND_ERROR_CODE, ACTIVITY_NOT_FOUND)
            ))
        }

        // The result type is inferred from the function's return type;
        // showPrivacyOptionsFormIfRequired resumes the continuation when UMP reports the form
        // closed or failed.
        return wrapCallback(coroutineContext + Dispatchers.Main) {
            showPrivacyOptionsFormIfRequired(activity, it)
        }
    }

    /**
     * Any geography other than NotEEA and EEA maps to DISABLED, although the caller still turns on
     * force testing in that case.
     */
    private fun CMPDebugGeography.asUMPConsentDebugGeography(): Int = when (this) {
        CMPDebugGeography.NotEEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA
        CMPDebugGeography.EEA -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA
        else -> ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_DISABLED
    }

    private companion object {
        private const val ACTIVITY_NOT_FOUND = "Activity not found."
        /**
         * This code is used by every missing-activity failure in this class and is always paired
         * with ACTIVITY_NOT_FOUND.
         */
        private const val ACTIVITY_NOT_FOUND_ERROR_CODE = 999

        private fun completeUpdateFailure(
            deferred: CompletableDeferred<Either<CMPError, Unit>>,
            formError: FormError
        ) {
            // A failed refresh is reported as RequirementsUpdateFailed rather than
            // ShowPrivacyFormFailed, so callers can tell update errors apart from form errors.
            deferred.complete(error(CMPError.RequirementsUpdateFailed(formError.errorCode, formError.message)))
        }

        private fun completeUpdateSuccess(deferred: CompletableDeferred<Either<CMPError, Unit>>) {
            deferred.complete(success(Unit))
        }

        private fun showConsentFormIfRequired(activity: Activity, continuation: SafeContinuation<Either<CMPError, Unit>>) =
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity
            ) { formError ->
                onConsentFormResult(continuation, formError)
            }

        private fun onConsentFormResult(
            continuation: SafeContinuation<Either<CMPError, Unit>>,
            formError: FormError?,
        ) {
            // A null FormError, which UMP also sends when no form was needed, maps to success; a
            // non-null one becomes ShowPrivacyFormFailed with UMP's code and message.
            formError?.let {
                continuation.resume(
                    error(
                        CMPError.ShowPrivacyFormFailed(it.errorCode, it.message)
                    )
                )
            } ?: continuation.resume(success(Unit))
        }

        private fun showPrivacyOptionsFormIfRequired(
            activity: Activity,
            continuation: SafeContinuation<Either<CMPError, Unit>>
        ) {
            UserMessagingPlatform.showPrivacyOptionsForm(activity) { formError ->
                onPrivacyOptionsResult(continuation, formError)
            }
        }

        private fun onPrivacyOptionsResult(
            continuation: SafeContinuation<Either<CMPError, Unit>>,
            formError: FormError?,
        ) {
            // This uses the same mapping as onConsentFormResult: a null error resumes with
            // success, and anything else resumes with ShowPrivacyFormFailed.
            formError?.let {
                continuation.resume(
                    error(
                        CMPError.ShowPrivacyFormFailed(it.errorCode, it.message)
                    )
                )
            } ?: continuation.resume(success(Unit))
        }
    }
}
