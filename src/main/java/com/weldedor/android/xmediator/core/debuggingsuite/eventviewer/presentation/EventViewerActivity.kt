/*
 * Shows a live list of the latest debugging events and opens a detail screen for the one tapped.
 * onCreate builds the view model, two main-thread coroutine scopes, a visibility tracker and the
 * adapter, then binds the views and feeds every list emitted by latestEvents into the adapter. App
 * visibility drives a shared 500 ms ticker: Background cancels the jobs running on tickerScope,
 * and Foreground installs a new ticker and refreshes the list. Rows start their ticking work
 * through handleViewAction, and onDestroy clears the view model and cancels both scopes.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation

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
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.domain.action.GetLatestEvents
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.EventViewerAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.ViewerEventView
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventViewerDetailActivity
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.ViewerEventMapper
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget.X3MToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.tickerFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds

class EventViewerActivity : Activity() {

    private lateinit var viewModel: EventViewerViewModel
    private lateinit var mainScope: CoroutineScope
    /**
     * Stays null until visibility first emits Foreground, so handleViewAction jobs
     * launched before then end without running their action.
     */
    private var tickerFlow: Flow<Unit>? = null
    /**
     * Kept apart from mainScope so that cancelling its children on Background stops only row
     * tickers, leaving the visibility and event collectors running.
     */
    private lateinit var tickerScope: CoroutineScope
    private lateinit var adapter: EventViewerAdapter
    private lateinit var appVisibilityTracker: AppVisibilityTracker
    private lateinit var binding: EventViewerActivityBinding

    companion object {
        fun launch(context: Context) {
            XMediatorLogger.info(Category.debuggingSuite) { creatingMessage() }
            context.startActivity(Intent(context, EventViewerActivity::class.java))
        }

        fun creatingMessage(): String = "Creating EventViewerActivity..."
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.com_weldedor_color_x3m_red)
        setContentView(R.layout.com_weldedor_layout_activity_event_viewer)
        actionBar?.hide()
        // setupFields must run first, because bindViews hands the lateinit adapter to the ListView
        // and reading it uninitialised would throw.
        setupFields()
        bindViews()
        // Runs until mainScope is cancelled in onDestroy, and each emission replaces the adapter's
        // whole data set.
        mainScope.launch {
            viewModel.latestEvents.collect {
                adapter.updateData(it)
            }
        }
    }

    private fun setupFields() {
        viewModel = EventViewerViewModel(
            getLatestEventsUseCase = GetLatestEvents(
                repository = ServiceLocator.eventViewerRepository.value
            ),
            eventMapper = ViewerEventMapper(ServiceLocator.networkMappingService.value)
        )
        mainScope = CoroutineScope(DispatcherProvider().mainContext.value)
        tickerScope = CoroutineScope(DispatcherProvider().mainContext.value)
        appVisibilityTracker = AppVisibilityTracker()
        // Collects for the activity's lifetime; each new state either stops the tickers or
        // reinstalls one.
        mainScope.launch {
            appVisibilityTracker.state.collect {
                when (it) {
                    // Stops the running tickers but keeps the scope usable
                    AppVisibilityState.Background -> tickerScope.coroutineContext.cancelChildren()
                    else -> {
                        // Each Foreground emission installs a fresh 500 ms ticker; jobs
                        // launched afterwards through handleViewAction collect this one.
                        tickerFlow = tickerFlow(500.milliseconds)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
        // Rows call subscribeToTicks to start a ticking job and onEventClickListener to open the
        // detail view.
        adapter = EventViewerAdapter(
            subscribeToTicks = ::handleViewAction,
            onEventClickListener = ::onEventClicked
        )
    }

    private fun bindViews() {
        binding = EventViewerActivityBinding.bind(this)
        // The toolbar's navigation action closes this screen instead of going through the system
        // back path.
        binding.toolbar.setNavigationAction { navigateBack() }
        binding.eventsList.adapter = adapter
        // The safe cast means that a recycled row which is not a ViewerEventView is ignored.
        binding.eventsList.setRecyclerListener { recycleEventView(it) }
    }

    /**
     * Returns the Job so the caller can cancel one row's ticking alone. The ticker is read when
     * the coroutine starts, so a running job keeps the flow it began with; with the 500 ms ticker,
     * viewAction runs about twice a second on the main context.
     */
    private fun handleViewAction(viewAction: () -> Unit): Job = tickerScope.launch {
        tickerFlow?.collect {
            viewAction()
        }
    }

    private fun onEventClicked(event: ViewerEventUI) {
        // Only the placementId is passed on, so the detail screen identifies the event by that
        // value.
        EventViewerDetailActivity.launch(this, event.placementId)
    }

    private fun navigateBack() {
        finish()
    }

    /**
     * The view model is cleared before the scopes are cancelled, and super.onDestroy runs last,
     * after every collector and ticker job has been stopped.
     */
    override fun onDestroy() {
        viewModel.onCleared()
        mainScope.cancel()
        tickerScope.cancel()
        super.onDestroy()
    }

    private fun recycleEventView(view: View) {
        (view as? ViewerEventView)?.onViewRecycled()
    }

    /**
     * The private constructor makes bind the only way to get an instance; bind looks each view up
     * once by id, so it has to run after setContentView, as onCreate arranges.
     */
    class EventViewerActivityBinding private constructor(
        val toolbar: X3MToolbar,
        val eventsList: ListView
    ) {
        companion object {
            fun bind(activity: EventViewerActivity): EventViewerActivityBinding {
                val toolbar: X3MToolbar = activity.findViewById(R.id.toolbar)
                val eventsList: ListView = activity.findViewById(R.id.eventsList)
                return EventViewerActivityBinding(toolbar, eventsList)
            }
        }
    }
}
