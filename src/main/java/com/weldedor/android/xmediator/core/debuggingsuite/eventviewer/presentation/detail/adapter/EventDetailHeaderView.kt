/*
 * Builds the header row of the event detail screen as a horizontal, vertically centred
 * LinearLayout that inflates its child layout once in init. It looks up the child views a single
 * time, keeps them in a holder stored in the view's tag, and fills them from an
 * EventDetailHeaderUI on each show call. The timestamp is rendered by shortDateInPastTense, using
 * the shared time provider and a fixed US-locale formatter as its fallback. show relies on init
 * having run first, because it reads the holder back from tag.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.domain.core.SystemTimeProvider
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter.shortDateInPastTense
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.EventDetailHeaderUI
import java.text.SimpleDateFormat
import java.util.Locale

internal class EventDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * View Holder
     */
    private class EventDetailHeaderViewHolder(val root: EventDetailHeaderView) {

        val placementId : TextView = root.findViewById(R.id.placementId)

        val date : TextView = root.findViewById(R.id.date)

        val image : ImageView = root.findViewById(R.id.image)

        val statusChip : TextView = root.findViewById(R.id.statusChip)

        val mediationName : TextView = root.findViewById(R.id.mediationName)

        val adNetworkName : TextView = root.findViewById(R.id.adNetwork)

    }

    /**
     * Casts tag back to the holder on every access, so the cast holds only while nothing replaces
     * tag after init.
     */
    private val viewHolder: EventDetailHeaderViewHolder
        get() = tag as EventDetailHeaderViewHolder

    /**
     * Locale.US keeps the digits and field layout of the fallback date fixed, whatever the device
     * locale is.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)

    /**
     * Fetched once per view from ServiceLocator and passed to shortDateInPastTense, which measures
     * how far in the past the event's timestamp lies.
     */
    private val timeProvider: SystemTimeProvider = ServiceLocator.timeProvider.value

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = LinearLayout.HORIZONTAL
        // Inflation must come before the holder is created at the end of init, because the
        // holder's findViewById calls run in its constructor and need these children attached to
        // this view.
        View.inflate(context, R.layout.com_weldedor_layout_list_item_detail_header_view, this)
        setBackgroundResource(R.drawable.com_weldedor_drawable_background_event_rounded_white_top)
        tag = EventDetailHeaderViewHolder(this@EventDetailHeaderView)
    }

    fun show(header : EventDetailHeaderUI) {
        viewHolder.placementId.text = header.placementId
        // header.timestamp is in milliseconds; dateFormat is passed as the fallbackFormatter for
        // shortDateInPastTense.
        viewHolder.date.text = shortDateInPastTense(context = context, dateInMillis = header.timestamp, timeProvider = timeProvider, fallbackFormatter = dateFormat)
        viewHolder.image.setImageDrawable(ContextCompat.getDrawable(context, header.iconResId))
        viewHolder.mediationName.text = header.mediationName
        viewHolder.mediationName.visibility = header.mediationNameVisibility
        viewHolder.adNetworkName.text = header.adNetworkName
        viewHolder.adNetworkName.visibility = header.adNetworkNameVisibility
        // The chip's text style, text and background each come from a separate resource id in the
        // UI model, so each state can set all three.
        TextViewCompat.setTextAppearance(viewHolder.statusChip, header.chipTextStyle)
        // chipText is a string resource id, resolved against the current context.
        viewHolder.statusChip.text = context.getString(header.chipText)
        viewHolder.statusChip.background = ContextCompat.getDrawable(context, header.chipBackground)
    }
}
