/*
 * Each report goes to two places: the event viewer, with the current waterfall result and show
 * details, and a NotifierService log line. The result is read from the provider when the report is
 * made, and updateAdSpace can swap adSpace between reports. perceivedLoad and startTime are set
 * from outside and appear only in the impression line.
 */
package com.drabenex.xmediator.core.domain.tracking

import com.drabenex.xmediator.core.api.entities.ShowError
import com.drabenex.xmediator.core.domain.banner.impressiontracking.StaticWaterfallResultProvider
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.fullscreen.ShowDetails
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterImpressionInfo
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.AdViewerEvents
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent

/**
 * Reports one loaded ad's impression and failed shows, with the ad space it is shown in.
 */
internal interface AdNotifier {
    fun updateAdSpace(adSpace: String?)
    fun notifyImpression(info: AdapterImpressionInfo?)
    fun notifyShowFailed(showError: ShowError)
}

/**
 * perceivedLoad: how long the load took, in milliseconds; startTime: when the ad was put on show.
 */
internal class DefaultAdNotifier(
    private val resultProvider: StaticWaterfallResultProvider,
    private val ecpmNotifier: NotifierService,
    private val adNetworkReporter: NotifierService,
    private var adSpace: String?,
    private val viewerEvents: AdViewerEvents,
) : AdNotifier {
    var perceivedLoad: Long? = null
    var startTime: Long? = null
    /**
     * Time source for the shown-after figure, from which startTime is subtracted.
     */
    val clock: TimeProvider = SystemTimeProvider()

    override fun updateAdSpace(adSpace: String?) {
        this.adSpace = adSpace
    }

    override fun notifyImpression(info: AdapterImpressionInfo?) {
        viewerEvents.save(ViewerEvent.Type.Impression, resultProvider.result, ShowDetails())
        // The text is built only when notify calls the lambda. The ecpm comes from the impression
        // info, else from the waterfall winner. With startTime 1000 and now at 1500 the line reads
        // "shown after: 500 ms", and an unset value prints as null.
        ecpmNotifier.notify("impression", resultProvider.result) {
            "ecpm: ${info?.ecpm ?: resultProvider.result.winner?.ecpm}, adSpace: $adSpace, load: $perceivedLoad ms, " +
                "shown after: ${startTime?.let { clock.now() - it }} ms"
        }
    }

    override fun notifyShowFailed(showError: ShowError) {
        viewerEvents.save(ViewerEvent.Type.ImpressionError, resultProvider.result, ShowDetails(showError))
        adNetworkReporter.notify("show failed", resultProvider.result) { "$showError adSpace: $adSpace" }
    }
}
