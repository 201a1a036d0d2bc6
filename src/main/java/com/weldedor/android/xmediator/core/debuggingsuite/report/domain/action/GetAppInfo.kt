/*
 * Maps the repository's stream of app details into AppInfoUI values for the report. Each non-null
 * emission is enriched with the advertising ID, the XIFA and the current consent.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.report.domain.action

import android.content.Context
import com.drabenex.xmediator.core.domain.consent.ConsentManager
import com.drabenex.xmediator.core.domain.tracking.XIfaProvider
import com.drabenex.xmediator.core.utils.AdvertisingIdRetriever
import com.weldedor.android.xmediator.core.debuggingsuite.report.presentation.AppInfoUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.DebuggingSuiteRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class GetAppInfo(
    private val context: Context,
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
    private val xIfaProvider: XIfaProvider,
    private val advertisingIdRetriever: AdvertisingIdRetriever = AdvertisingIdRetriever(),
    private val consentRepository: ConsentManager,
) {

    fun execute(): Flow<AppInfoUI> {
        return debuggingSuiteRepository.appDetails
            .map { appDetails ->
                appDetails?.let {
                    // These lookups run inside map, so they happen again for each emission and
                    // only while the flow is collected. Nothing is cached between emissions.
                    val idfa = advertisingIdRetriever.retrieve(context)
                    val xIfa = xIfaProvider.fetchXifa()
                    AppInfoUI(
                        appKey = it.appKey,
                        sdkVersion = "1.104.2",
                        bundleId = it.bundleId,
                        appVersion = it.appVersion,
                        ifa = idfa,
                        xIfa = xIfa,
                        consentInformation = consentRepository.getConsentInformation()
                    )
                } ?: AppInfoUI.noData()
            }
    }
}
