/*
 * Backs a list of event rows: updateData swaps in a new event list and asks the list to redraw,
 * and getView binds each event into a reused or freshly inflated ViewerEventView. It passes along
 * the tick-subscription function so rows can refresh themselves, and it routes row clicks to the
 * click callback.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import kotlinx.coroutines.Job

internal class EventViewerAdapter(
    private val subscribeToTicks: (() -> Unit) -> Job,
    private val onEventClickListener: (ViewerEventUI) -> Unit
) : BaseAdapter() {

    private val events = ArrayList<ViewerEventUI>()

    override fun getCount(): Int {
        return events.size
    }

    override fun getItem(position: Int): ViewerEventUI {
        return events[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the item's hashCode, so equal-hashing events share an id.
        return getItem(position).hashCode().toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The layout's root must be a ViewerEventView, or this cast throws.
        val view = convertView as? ViewerEventView ?: LayoutInflater.from(parent.context).inflate(
            R.layout.com_weldedor_list_item_ad_event,
            parent,
            false
        ) as ViewerEventView
        view.showEvent(getItem(position), subscribeToTicks)
        // The position is captured at bind time, and the event is read from the list when the
        // click happens.
        view.setOnClickListener { handleItemClick(position, it) }
        return view
    }

    private fun handleItemClick(position: Int, view: View) {
        val event = getItem(position)
        onEventClickListener(event)
    }

    /**
     * Replaces the list in place rather than appending, then notifies the list so visible rows
     * rebind.
     */
    fun updateData(newEvents: List<ViewerEventUI>) {
        events.clear()
        events.addAll(newEvents)
        notifyDataSetChanged()
    }
}
