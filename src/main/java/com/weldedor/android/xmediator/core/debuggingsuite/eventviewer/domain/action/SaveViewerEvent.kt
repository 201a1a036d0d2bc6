/*
 * Builds a ViewerEvent from the given uuid, lifecycleId, event type and payload, and stores it in
 * the event viewer repository. Nothing is stored unless the event viewer toggle is on and the
 * debugging suite has been opened or the device is a test device. The timestamp comes from the
 * TimeProvider when the event is saved; the session, placement, ad type, load result and show
 * details come from the payload.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action

import com.drabenex.xmediator.core.domain.core.TimeProvider
import com.drabenex.xmediator.core.domain.tracking.TestDeviceSettingsRepository
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.EventPayload
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.repository.EventViewerRepository
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.DebuggingSuiteRepository

internal class SaveViewerEvent(
    private val timeProvider: TimeProvider,
    private val eventViewerRepository: EventViewerRepository,
    private val testDeviceSettingsRepository: TestDeviceSettingsRepository,
    private val debuggingSuiteRepository: DebuggingSuiteRepository,
) {
    suspend fun execute(uuid: String?, lifecycleId: String?, type: ViewerEvent.Type, payload: EventPayload) {
        // This check runs first, so with the toggle off neither repository is queried and nothing
        // is stored.
        if (XMediatorToggles.isDebuggingSuiteEventViewerEnabled.not()) return
        // Either condition is enough to record. An event is dropped only when the suite was never
        // opened and the device is not a test device.
        if (debuggingSuiteRepository.wasDebuggingSuiteOpened().not() && testDeviceSettingsRepository.isTestDevice().not()) {
            return
        }

        val event = ViewerEvent(
            timestamp = timeProvider.now(),
            sessionId = payload.sessionId,
            placementId = payload.placementId,
            uuid = uuid,
            lifecycleId = lifecycleId,
            type = type,
            adType = payload.adType,
            loadResult = payload.loadResult,
            showDetails = payload.showDetails,
        )
        eventViewerRepository.saveEvent(event)
    }
}
