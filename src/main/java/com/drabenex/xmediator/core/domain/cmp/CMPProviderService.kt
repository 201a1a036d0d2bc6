/*
 * Front end over the provider that the factory returns, logging each call under the cmp category.
 * Each operation asks the factory for a provider at call time. When none comes back it logs an
 * error and falls back: availability reports false, reset does nothing, and the form callback
 * receives a ShowPrivacyFormFailed error. The form is shown in a coroutine on the main dispatcher
 * context, and its Either result is reduced to a nullable error for the callback.
 */
package com.drabenex.xmediator.core.domain.cmp

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class CMPProviderService internal constructor(
    private val factory: CMPProviderFactory,
    private val dispatchers: DispatcherProvider
) {

    fun isPrivacyFormAvailable(context: Context): Boolean =
        (factory.provider()?.let {
            it.isPrivacyFormAvailable(context).also { available ->
                XMediatorLogger.info(Category.cmp) { "isPrivacyFormAvailable() -> $available" }
            }
        }
            ?: run {
                XMediatorLogger.error(Category.cmp) { "isPrivacyFormAvailable() failed. Reason: CMP Provider not found." }
                false
            })

    fun reset(context: Context) {
        factory.provider()?.let {
            XMediatorLogger.info(Category.cmp) { "reset() called." }
            it.reset(context)
        } ?: XMediatorLogger.error(Category.cmp) {
            "reset() failed. Reason: CMP Provider not found."
        }
    }

    /**
     * onComplete gets null on success or the provider's CMPError on failure. When no provider
     * exists, it is called before this method returns.
     */
    fun showPrivacyForm(activity: Activity, onComplete: (CMPError?) -> Unit) {
        factory.provider()?.let {
            XMediatorLogger.info(Category.cmp) { "presentPrivacyForm() called." }
            // A new scope is made for each call on the dispatcher provider's main context;
            // onComplete runs inside that coroutine once the form finishes.
            CoroutineScope(dispatchers.mainContext.value).launch {
                it.showPrivacyOptionsForm(WeakReference(activity), activity.application)
                    .fold(
                        onFailure = { cmpError ->
                            onComplete(cmpError)
                        },
                        onSuccess = {
                            onComplete(null)
                        })
            }
        } ?: run {
            XMediatorLogger.error(Category.cmp) {
                "presentPrivacyForm() failed. Reason: CMP Provider not found."
            }
            onComplete(
                CMPError.ShowPrivacyFormFailed(
                    reason = "CMP Provider not found."
                )
            )
        }
    }
}
