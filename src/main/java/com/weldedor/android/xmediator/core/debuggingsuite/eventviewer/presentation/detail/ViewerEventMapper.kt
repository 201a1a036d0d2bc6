/*
 * Maps event viewer domain data to the models of the event list and detail screens. `toUI` makes
 * one list row per event. `toDetails` flattens all placements into a single list in which each
 * placement's header comes before its numbered history entries. Each entry holds instance rows
 * built by ViewerEventInstanceUI.from, using the network mapping of that instance's mediator. Both
 * paths take the chip colours and event label from the same two companion helpers, so a type looks
 * the same on both screens, and the only state is the injected mapping service.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.view.View.GONE
import android.view.View.VISIBLE
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.domain.initialization.entities.NetworkMapping
import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType
import com.drabenex.xmediator.core.domain.waterfall.entities.result.InstanceResult
import com.drabenex.xmediator.core.infrastructure.repositories.NetworkMappingService
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.PlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.ViewerEvent
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI

internal class ViewerEventMapper(
    private val networkMappingService: NetworkMappingService,
) {
    /**
     * Each placement's entries are appended first, and its header is then inserted at the index
     * saved before them. For two placements with 3 and 2 events the result is header A, A3, A2,
     * A1, header B, B2, B1.
     */
    fun toDetails(list: List<PlacementDetails>): EventDetailsUI = buildList {
        list.forEach { placementDetails ->
            // Each placement's header goes right before its own history entries
            val headerIndex = size
            addAll(placementDetails.events.mapIndexed { index, event ->
                // Counts down, so the last entry of the placement gets 1
                val historyIndex = placementDetails.events.size - index
                // A null load result leaves the entry with no instance rows, and instance results
                // that are not Attempted are dropped.
                val result = event.loadResult
                // Only the first entry shows the top divider. The entry numbered 1 gets the
                // rounded bottom, no dashed line and the only bottom divider.
                EventDetailHistoryUI(
                    eventNumber = historyIndex,
                    eventName = event.type.name,
                    instancesDetail = result?.instanceResults?.filterIsInstance<InstanceResult.Attempted>()
                        ?.map { instanceResult ->
                            val mapping = networkMappingService.map(instanceResult.instance.mediator)
                                ?: NetworkMapping(instanceResult.instance.mediator.id, emptyMap())
                            // When the service has no mapping for the mediator, a mapping named
                            // with the mediator id and an empty network table is used. A failed
                            // X3M instance then shows its raw network key as its ad network and
                            // the mediator id as its mediation.
                            ViewerEventInstanceUI.from(instanceResult, mapping)
                        }
                        .orEmpty(),
                    topDividerVisibility = if (index == 0) {
                        VISIBLE
                    } else {
                        GONE
                    },
                    backgroundResId = if (historyIndex == 1) {
                        R.drawable.com_weldedor_drawable_background_event_rounded_white_bottom
                    } else {
                        R.drawable.com_weldedor_drawable_background_event_white
                    },
                    showDashedLine = historyIndex != 1,
                    bottomDividerVisibility = if (historyIndex == 1) {
                        VISIBLE
                    } else {
                        GONE
                    }
                )
            })

            // The header's icon, chip label and chip colours all come from the latest event, while
            // its names come from the placement itself.
            val latestEvent = placementDetails.mostRecentEvent
            // Unlike the instance rows, header names are hidden only when null, so an empty but
            // present name keeps its view visible.
            add(
                headerIndex, EventDetailHeaderUI(
                    uuid = placementDetails.uuid,
                    lifecycleId = placementDetails.lifecycleId,
                    iconResId = when (latestEvent.adType) {
                        AdType.BANNER -> R.drawable.com_weldedor_drawable_icon_ad_type_ban
                        AdType.INTERSTITIAL -> R.drawable.com_weldedor_drawable_icon_ad_type_itt
                        AdType.REWARDED -> R.drawable.com_weldedor_drawable_icon_ad_type_rew
                    },
                    placementId = placementDetails.placementId, timestamp = latestEvent.timestamp,
                    chipText = toEventTypeLabelRes(latestEvent.type),
                    mediationName = placementDetails.mediationName,
                    mediationNameVisibility = if (placementDetails.mediationName != null) VISIBLE else GONE,
                    adNetworkName = placementDetails.adNetworkName,
                    adNetworkNameVisibility = if (placementDetails.adNetworkName != null) VISIBLE else GONE,
                    chipBackground = toChipStyle(latestEvent.type).second,
                    chipTextStyle = toChipStyle(latestEvent.type).first
                )
            )
        }
    }.let(::EventDetailsUI)

    /**
     * Builds one row per event, its placement id on one line. Mediation and ad network come only from the
     * filled result; without one, the mediation name is empty and both are hidden.
     */
    fun toUI(events: List<ViewerEvent>): List<ViewerEventUI> {
        // Visibility is tested on the nullable values before orEmpty. A missing mediation name
        // therefore gives an empty, hidden label, while an empty but present one stays visible.
        // filledResult() is called again for each field that needs it.
        return events.map {
            ViewerEventUI(
                uuid = it.uuid,
                placementIdMaxLines = 1,
                lifecycleId = it.lifecycleId,
                placementId = it.placementId,
                timestamp = it.timestamp,
                mediationName = it.loadResult?.filledResult()?.mediation?.name.orEmpty(),
                adNetworkName = it.loadResult?.filledResult()?.adNetworkName(),
                drawableResId = when (it.adType) {
                    AdType.BANNER -> R.drawable.com_weldedor_drawable_icon_ad_type_ban
                    AdType.INTERSTITIAL -> R.drawable.com_weldedor_drawable_icon_ad_type_itt
                    AdType.REWARDED -> R.drawable.com_weldedor_drawable_icon_ad_type_rew
                },
                nameResourceId = toEventTypeLabelRes(it.type),
                mediationNameVisibility = if (it.loadResult?.filledResult()?.mediation?.name != null) {
                    VISIBLE
                } else {
                    GONE
                },
                adNetworkNameVisibility = if (it.loadResult?.filledResult()?.adNetworkName() != null) {
                    VISIBLE
                } else {
                    GONE
                },
                chipBackground = toChipStyle(it.type).second,
                style = toChipStyle(it.type).first,
            )
        }
    }

    /**
     * Both helpers are `when` expressions with no else branch, so each new ViewerEvent.Type must
     * be handled in both before this compiles.
     */
    companion object {
        // Text appearance style paired with the chip background drawable
        private fun toChipStyle(type: ViewerEvent.Type): Pair<Int, Int> {
            // Callers read first as the text style and second as the background, e.g.
            // FailedRequest gives the red text style and the red chip background.
            return when (type) {
                ViewerEvent.Type.Created,
                ViewerEvent.Type.MatchedRequest,
                ViewerEvent.Type.Impression,
                ViewerEvent.Type.Clicked,
                ViewerEvent.Type.AdReceivedFromBuffer,
                ViewerEvent.Type.EarnedReward,
                -> R.style.DebuggingSuiteTheme_Text_Chip_Green to
                    R.drawable.com_weldedor_drawable_chip_background_green

                ViewerEvent.Type.StartedBuffering,
                ViewerEvent.Type.Loading,
                -> R.style.DebuggingSuiteTheme_Text_Chip_Yellow to
                    R.drawable.com_weldedor_drawable_chip_background_yellow

                ViewerEvent.Type.FailedRequest,
                ViewerEvent.Type.UnmatchedRequest,
                ViewerEvent.Type.ImpressionError,
                -> R.style.DebuggingSuiteTheme_Text_Chip_Red to
                    R.drawable.com_weldedor_drawable_chip_background_red

                ViewerEvent.Type.Closed,
                ViewerEvent.Type.Destroyed,
                -> R.style.DebuggingSuiteTheme_Text_Chip_Gray to
                    R.drawable.com_weldedor_drawable_chip_background_gray
            }
        }

        /**
         * Two types reuse another type's label: AdReceivedFromBuffer reads as a matched request
         * and StartedBuffering as loading. Their chip colours also match MatchedRequest and
         * Loading, so their rows look the same on screen.
         */
        private fun toEventTypeLabelRes(type: ViewerEvent.Type) = when (type) {
            ViewerEvent.Type.AdReceivedFromBuffer -> R.string.com_weldedor_string_event_type_matched_request
            ViewerEvent.Type.Clicked -> R.string.com_weldedor_string_event_type_clicked
            ViewerEvent.Type.Closed -> R.string.com_weldedor_string_event_type_closed
            ViewerEvent.Type.Created -> R.string.com_weldedor_string_event_type_created
            ViewerEvent.Type.Destroyed -> R.string.com_weldedor_string_event_type_destroyed
            ViewerEvent.Type.EarnedReward -> R.string.com_weldedor_string_event_type_earned_reward
            ViewerEvent.Type.FailedRequest -> R.string.com_weldedor_string_event_type_failed_request
            ViewerEvent.Type.Impression -> R.string.com_weldedor_string_event_type_impression
            ViewerEvent.Type.ImpressionError -> R.string.com_weldedor_string_event_type_impression_error
            ViewerEvent.Type.Loading -> R.string.com_weldedor_string_event_type_loading
            ViewerEvent.Type.MatchedRequest -> R.string.com_weldedor_string_event_type_matched_request
            ViewerEvent.Type.StartedBuffering -> R.string.com_weldedor_string_event_type_loading
            ViewerEvent.Type.UnmatchedRequest -> R.string.com_weldedor_string_event_type_unmatched_request
        }
    }
}
