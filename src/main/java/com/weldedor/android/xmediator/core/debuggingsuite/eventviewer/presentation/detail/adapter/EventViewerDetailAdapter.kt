/*
 * ListView adapter over a private copy of the detail rows. updateData replaces the rows and
 * notifies the list. getView reuses the recycled view when it has the row's class and otherwise
 * creates one.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventDetailHeaderUI
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventDetailHistoryUI
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventDetailUI

/**
 * Rows of the event detail: a header view per placement group, then its history entries.
 */
internal class EventViewerDetailAdapter : BaseAdapter() {
    /**
     * Owned by the adapter; callers change it only through updateData.
     */
    private val items = ArrayList<EventDetailUI>()

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): EventDetailUI = items[position]

    /**
     * Ids are positions, so they do not identify a row across updates.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = 2

    /**
     * Header rows are type 0 and history rows type 1, so the ListView recycles views only within
     * the same kind.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is EventDetailHeaderUI) 0 else 1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        when (val item = items[position]) {
            is EventDetailHeaderUI -> (convertView as? EventDetailHeaderView ?: EventDetailHeaderView(parent.context)).apply { show(item) }
            is EventDetailHistoryUI -> (convertView as? ViewerEventDetailView ?: ViewerEventDetailView(parent.context)).apply { show(item) }
        }

    fun updateData(newItems: List<EventDetailUI>) {
        // The rows are copied, so later changes to the caller's list do not reach the adapter.
        items.clear()
        items.addAll(newItems)
        // Without this call, the ListView keeps the old count and views.
        notifyDataSetChanged()
    }
}
