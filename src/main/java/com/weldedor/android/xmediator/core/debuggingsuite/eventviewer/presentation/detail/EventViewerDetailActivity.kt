/*
 * Shows the detail events of one placement, whose id arrives as an intent extra written by launch.
 * onCreate builds the view model and adapter, then starts coroutines on mainScope that push each
 * emitted list into the adapter and turn each shareInfo emission into a share action. The toolbar
 * share button only calls viewModel.onShareClicked. A second scope, tickerScope, re-renders the
 * list on each tickerFlow tick while the app is in the foreground and drops its ticker when the
 * app goes to the background. onDestroy clears the view model and cancels both scopes.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.banner.AppVisibilityState
import com.drabenex.xmediator.core.domain.banner.AppVisibilityTracker
import com.drabenex.xmediator.core.utils.DispatcherProvider
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetPlacementDetails
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter.EventViewerDetailAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget.X3MToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.addShareButton
import com.weldedor.android.xmediator.core.debuggingsuite.utils.share
import com.weldedor.android.xmediator.core.debuggingsuite.utils.tickerFlow
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class EventViewerDetailActivity : Activity() {
    /**
     * Assigned in setupFields, so reading it before onCreate reaches that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: EventViewerDetailActivityBinding
    private lateinit var appVisibilityTracker: AppVisibilityTracker
    private lateinit var mainScope: CoroutineScope
    /**
     * Kept apart from mainScope so that background transitions can cancel the ticker without
     * stopping the data, share and visibility collectors.
     */
    private lateinit var tickerScope: CoroutineScope

    private lateinit var viewModel: EventViewerDetailViewModel
    private lateinit var adapter: EventViewerDetailAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.com_weldedor_color_x3m_red)

        setContentView(R.layout.com_weldedor_layout_activity_event_viewer_detail)
        actionBar?.hide()

        // Both scopes run on the same main context, so their collectors can touch the adapter and
        // views directly.
        mainScope = CoroutineScope(DispatcherProvider().mainContext.value)
        tickerScope = CoroutineScope(DispatcherProvider().mainContext.value)
        appVisibilityTracker = AppVisibilityTracker()

        // The !! means starting this activity without EXTRA_PLACEMENT_ID, for example not through
        // launch, throws a NullPointerException in onCreate.
        viewModel =
            EventViewerDetailViewModel(
                placementId = intent.getStringExtra(EXTRA_PLACEMENT_ID)!!,
                getPlacementDetails = GetPlacementDetails(ServiceLocator.eventViewerRepository.value),
                viewerEventMapper = ViewerEventMapper(ServiceLocator.networkMappingService.value)
            )

        adapter = EventViewerDetailAdapter()

        // Every visibility state emitted starts or stops the refresh ticker through
        // onAppVisibilityChanged.
        mainScope.launch {
            appVisibilityTracker.state.collect {
                onAppVisibilityChanged(it)
            }
        }
        // Binds the views and attaches the adapter before the event collector below starts feeding
        // data.
        setupFields()
        mainScope.launch {
            viewModel.events.collect {
                adapter.updateData(it.detailEvents)
            }
        }
        mainScope.launch {
            viewModel.shareInfo.collect {
                // Shares the emitted value's toString text under the title "Event Viewer".
                share("Event Viewer", it.toString())
            }
        }
    }

    private fun setupFields() {
        binding = EventViewerDetailActivityBinding.bind(this)
        binding.toolbar.setNavigationAction { finishActivity(this) }
        binding.toolbar.buttons { setupToolbarButtons(this@EventViewerDetailActivity, this) }
        binding.eventsList.adapter = this.adapter
        // Only ViewerEventView rows get onViewRecycled when the ListView recycles them; any other
        // view type is ignored.
        binding.eventsList.setRecyclerListener { recycleEventView(it) }
    }

    private fun finishActivity(eventViewerDetailActivity: EventViewerDetailActivity) {
        eventViewerDetailActivity.finish()
    }

    private fun setupToolbarButtons(eventViewerDetailActivity: EventViewerDetailActivity, buttons: X3MToolbar.Buttons) {
        buttons.addShareButton {
            eventViewerDetailActivity.shareEventDetails()
        }
    }

    private fun EventViewerDetailActivity.shareEventDetails() {
        viewModel.onShareClicked()
    }

    private fun onAppVisibilityChanged(state: AppVisibilityState) {
        when (state) {
            AppVisibilityState.Foreground -> {
                // notifyDataSetChanged makes the ListView rebind its visible rows on every tick
                // even when no new data has arrived.
                tickerScope.launch { tickerFlow(500.milliseconds).collect { adapter.notifyDataSetChanged() } }
            }
            // cancelChildren stops the running ticker but leaves tickerScope active, so a later
            // Foreground state can launch a new one; cancelling the scope itself would turn that
            // later launch into a no-op.
            AppVisibilityState.Background -> tickerScope.coroutineContext.cancelChildren()
        }
    }

    override fun onDestroy() {
        // The view model is cleared first, then both scopes are cancelled so that no collector
        // keeps touching the destroyed views.
        viewModel.onCleared()
        mainScope.cancel()
        tickerScope.cancel()
        super.onDestroy()
    }

    private fun recycleEventView(view: View) {
        if (view is ViewerEventView) {
            view.onViewRecycled()
        }
    }

    companion object {
        /**
         * Same key written by launch and read in onCreate.
         */
        const val EXTRA_PLACEMENT_ID = "weldedor-param-placement-id"

        fun creationLogMessage(): String = "Creating EventViewerDetailActivity..."

        fun launch(context: Context, placementId: String) {
            XMediatorLogger.info(Category.debuggingSuite) { creationLogMessage() }
            val intent = Intent(context, EventViewerDetailActivity::class.java)
            intent.putExtra(EXTRA_PLACEMENT_ID, placementId)
            context.startActivity(intent)
        }
    }

    /**
     * The private constructor leaves bind as the only way to build it.
     */
    class EventViewerDetailActivityBinding private constructor(
        val toolbar: X3MToolbar,
        val eventsList: ListView
    ) {

        companion object {
            /**
             * Looks up ids in the layout set by setContentView, so it must run after that call or
             * findViewById finds nothing.
             */
            fun bind(activity: EventViewerDetailActivity): EventViewerDetailActivityBinding {
                return EventViewerDetailActivityBinding(
                    toolbar = activity.findViewById(R.id.toolbar),
                    eventsList = activity.findViewById(R.id.eventsList)
                )
            }
        }
    }
}
