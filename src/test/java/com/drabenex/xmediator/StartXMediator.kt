package com.drabenex.xmediator

import android.app.Activity
import android.os.Looper
import com.drabenex.xmediator.core.api.entities.InitResult
import com.drabenex.xmediator.core.api.entities.InitSettings
import com.drabenex.xmediator.core.api.entities.MediationResult
import com.drabenex.xmediator.core.api.XMediatorSdk
import org.robolectric.Shadows.shadowOf

/**
 * Starts the SDK through XMediatorSdk.initialize (what XMediatorAds.startWith calls, with the
 * per-network results as well), then runs the main looper until the start answers.
 */
internal fun startXMediator(activity: Activity, appKey: String, initSettings: InitSettings = InitSettings()): Pair<InitResult, MediationResult?> {
    var result: InitResult? = null
    var mediation: MediationResult? = null
    XMediatorSdk.initialize(activity, appKey, initSettings, { result = it }, { mediation = it })
    val deadline = System.currentTimeMillis() + 15_000
    while (result == null && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return checkNotNull(result) { "the start did not answer" } to mediation
}
