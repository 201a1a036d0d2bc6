/*
 * Requests the user's consent status through Google's User Messaging Platform. When consent is
 * required and a form is available, it loads that form and shows it on the activity; errors from
 * either step are ignored.
 */
package app.ads

import androidx.appcompat.app.AppCompatActivity

import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(private val activity: AppCompatActivity) {

    companion object

    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(activity)

    /**
     * Sends default request parameters; the form is loaded only when the status is REQUIRED and a
     * form is available.
     */
    fun requestConsentInfo() {
        val params = ConsentRequestParameters.Builder().build()

        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // Callback on success
                statusName(consentInformation.consentStatus)

                // Check if consent form needs to be shown
                if (consentInformation.isConsentFormAvailable &&
                    consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    loadConsentForm()
                }
            },
            { _ -> }
        )
    }

    /**
     * Shows the form as soon as it loads; its dismissal callback is empty.
     */
    fun loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(
            activity,
            { nativeForm ->
                nativeForm.show(activity) {
                }
            },
            { _ -> }
        )
    }

    /**
     * Maps a UMP consent status code to its name, and any other value gives UNKNOWN.
     */
    private fun statusName(status: Int): String = when (status) {
        ConsentInformation.ConsentStatus.NOT_REQUIRED -> "NOT_REQUIRED"
        ConsentInformation.ConsentStatus.REQUIRED -> "REQUIRED"
        ConsentInformation.ConsentStatus.OBTAINED -> "OBTAINED"
        else -> "UNKNOWN"
    }
}
