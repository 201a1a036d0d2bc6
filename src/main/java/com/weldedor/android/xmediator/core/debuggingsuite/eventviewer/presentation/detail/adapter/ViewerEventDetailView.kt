/*
 * Renders one step of an event's history as a vertical block with a number, a name, top and bottom
 * dividers, an optional dashed line and a nested list of instance rows. As in the header, the
 * child views are cached once in a holder kept in tag. show rebinds every field from an
 * EventDetailHistoryUI. It also empties the instance container and refills it with new
 * ViewerEventInstanceView children, so a reused view never keeps rows from the previous event.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventDetailHistoryUI
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx

internal class ViewerEventDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * View Holder
     */
    private class ViewerEventDetailViewHolder(val root: ViewerEventDetailView) {

        val container : View = root.findViewById(R.id.container)

        val topDivider : View = root.findViewById(R.id.topDivider)

        val eventNumber : TextView = root.findViewById(R.id.eventNumber)

        val eventName : TextView = root.findViewById(R.id.eventName)

        val dashedLine: View = root.findViewById(R.id.dashedLine)

        val bottomDivider : View = root.findViewById(R.id.bottomDivider)

        val instancesContainer : LinearLayout = root.findViewById(R.id.instancesContainer)

    }

    private val viewHolder: ViewerEventDetailViewHolder
        get() = tag as ViewerEventDetailViewHolder

    /**
     * Converted with toPx once at construction, 24 for the sides and 16 for the bottom, then
     * reused by every show call.
     */
    private val sidePadding: Int = 24.toPx()

    private val bottomPadding: Int = 16.toPx()

    init {
        orientation = LinearLayout.VERTICAL
        View.inflate(context, R.layout.com_weldedor_layout_list_item_viewer_event_detail, this)
        tag = ViewerEventDetailViewHolder(this@ViewerEventDetailView)
    }

    fun show(event : EventDetailHistoryUI) {
        viewHolder.container.background = ContextCompat.getDrawable(context, event.backgroundResId)
        viewHolder.eventNumber.text = event.eventNumber.toString()
        viewHolder.bottomDivider.visibility = event.bottomDividerVisibility
        viewHolder.eventName.text = event.eventName
        viewHolder.topDivider.visibility = event.topDividerVisibility

        // Side padding is always 24 units, converted by toPx. The bottom gets 0 when the dashed
        // line is visible and 16 when it is hidden.
        event.showDashedLine.let { showDashedLine ->
            if (showDashedLine) {
                viewHolder.dashedLine.visibility = View.VISIBLE
                viewHolder.container.setPadding(sidePadding, 0, sidePadding, 0)
            } else {
                viewHolder.dashedLine.visibility = View.GONE
                viewHolder.container.setPadding(sidePadding, 0, sidePadding, bottomPadding)
            }
        }
        
        // Clearing comes first on every call, so the rows always match this event's list instead
        // of piling up across calls.
        event.instancesDetail.let { instances ->
            viewHolder.instancesContainer.removeAllViews()
            
            // GONE rather than INVISIBLE, so an event without instances takes no space for the
            // container.
            if (instances.isEmpty()) {
                viewHolder.instancesContainer.visibility = View.GONE
            } else {
                viewHolder.instancesContainer.visibility = View.VISIBLE
                
                // Each call creates one new view per instance, in list order, without recycling.
                instances.forEach { instance ->
                    val instanceView = ViewerEventInstanceView(context)
                    instanceView.show(instance)
                    viewHolder.instancesContainer.addView(instanceView)
                }
            }
        }
    }
}
