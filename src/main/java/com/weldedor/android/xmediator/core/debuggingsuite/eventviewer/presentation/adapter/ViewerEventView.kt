/*
 * Renders one event row as a horizontal LinearLayout. The constructor inflates the row's children
 * into itself and keeps their lookups in a holder stored in the view's tag. showEvent fills the
 * texts, icon and chip style from a ViewerEventUI. It also registers a tick callback that
 * recomputes the relative date and keeps the returned Job, so that detaching or onViewRecycled can
 * cancel it. shortDateInPastTense compares the injected clock's now() with the event time. It
 * yields a localized seconds, minutes or hours ago string, or an absolute date once a day or more
 * has passed.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.adapter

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
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.ViewerEventUI
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job

internal class ViewerEventView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Job from the latest tick subscription; it is null until showEvent first runs.
     */
    private var subscription: Job? = null
    /**
     * Used for events a day or older; Locale.US keeps the output independent of the device locale.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US)
    /**
     * Read once at construction; its now() is the reference point for every relative date this row
     * shows.
     */
    private val clock: SystemTimeProvider = ServiceLocator.timeProvider.value

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        View.inflate(context, R.layout.com_weldedor_layout_list_item_viewer_event, this)
        setBackgroundResource(R.drawable.com_weldedor_drawable_background_event_rounded_white)
        // The holder must be stored here before viewHolder is read, because that getter casts the
        // tag.
        tag = ViewerEventViewHolder(this)
    }

    private val viewHolder: ViewerEventViewHolder
        get() = tag as ViewerEventViewHolder

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels the tick subscription
        subscription?.cancel()
    }

    /**
     * Lets a caller that reuses this row stop the tick updates for the item it showed before.
     */
    fun onViewRecycled() {
        subscription?.cancel()
    }

    fun showEvent(item: ViewerEventUI, subscribeToTicks: (() -> Unit) -> Job) {
        viewHolder.placementId.text = item.placementId
        viewHolder.placementId.maxLines = item.placementIdMaxLines
        viewHolder.date.text = shortDateInPastTense(context, item.timestamp, clock, dateFormat)
        viewHolder.image.setImageDrawable(ContextCompat.getDrawable(context, item.drawableResId))
        viewHolder.statusChip.text = context.getString(item.nameResourceId)

        // Refreshes the relative date on every tick
        subscription = subscribeToTicks {
            viewHolder.date.text = shortDateInPastTense(context, item.timestamp, clock, dateFormat)
        }
        viewHolder.mediationName.text = item.mediationName
        viewHolder.mediationName.visibility = item.mediationNameVisibility
        viewHolder.adNetworkName.text = item.adNetworkName
        viewHolder.adNetworkName.visibility = item.adNetworkNameVisibility
        TextViewCompat.setTextAppearance(viewHolder.statusChip, item.style)
        viewHolder.statusChip.background = ContextCompat.getDrawable(context, item.chipBackground)
    }
}

/**
 * Branches are tested in order, so the effective cut-offs are 10000, 60000, 3600000 and 86400000
 * ms. Counts use integer division, which truncates.
 */
internal fun shortDateInPastTense(context: Context, dateInMillis: Long, timeProvider: SystemTimeProvider, fallbackFormatter: SimpleDateFormat): String {
        val timeDifference = timeProvider.now() - dateInMillis
        return when {
            // Any gap up to 10000 ms falls here, including negative gaps from timestamps ahead of
            // the clock.
            timeDifference in Long.MIN_VALUE until 10001L -> {
                context.getString(R.string.com_weldedor_string_time_few_seconds_ago)
            }

            // This branch effectively covers 10001 to 59999 ms; for example, 42500 ms gives 42,
            // and that count also picks the plural form.
            timeDifference in 10L until 60000L -> {
                context.resources.getQuantityString(
                    R.plurals.com_weldedor_string_time_plural_seconds_ago,
                    (timeDifference / 1000L).toInt(),
                    (timeDifference / 1000L).toInt()
                )
            }

            // This branch effectively covers 60000 to 3599999 ms; for example, 125000 ms becomes
            // 125 s and then 2 minutes.
            timeDifference in 60L until 3600000L -> {
                context.resources.getQuantityString(
                    R.plurals.com_weldedor_string_time_plural_minutes_ago,
                    (timeDifference / 1000L / 60L).toInt(),
                    (timeDifference / 1000L / 60L).toInt()
                )
            }

            // This branch effectively covers 3600000 to 86399999 ms; for example, 7200000 ms gives
            // 2 hours.
            timeDifference in 3600L until 86400000L -> {
                context.resources.getQuantityString(
                    R.plurals.com_weldedor_string_time_plural_hours_ago,
                    (timeDifference / 1000L / 60L / 60L).toInt(),
                    (timeDifference / 1000L / 60L / 60L).toInt()
                )
            }

            else -> {
                fallbackFormatter.format(dateInMillis)
            }
        }
    }

    /**
     * Looks up each child once per row, so rebinding avoids repeated findViewById calls.
     */
    private class ViewerEventViewHolder(val root: ViewerEventView) {
        val placementId = root.findViewById<TextView>(R.id.placementId)
        val date = root.findViewById<TextView>(R.id.date)
        val image = root.findViewById<ImageView>(R.id.image)
        val statusChip = root.findViewById<TextView>(R.id.statusChip)
        val mediationName = root.findViewById<TextView>(R.id.mediationName)
        val adNetworkName = root.findViewById<TextView>(R.id.adNetwork)
    }
