/*
 * Draws one instance row inside an event history entry, showing a network image, a network label,
 * the eCPM and a coloured status chip. The row is a horizontal, vertically centred layout with 4
 * units of toPx padding above and below. Unlike the other views, it keeps no holder, so show looks
 * up each child with findViewById every time it binds an instance.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.eventviewer.presentation.detail.ViewerEventInstanceUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx

internal class ViewerEventInstanceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        orientation = HORIZONTAL
        gravity = android.view.Gravity.CENTER_VERTICAL
        View.inflate(context, R.layout.com_weldedor_layout_viewer_event_instance_view, this)
        setPadding(0, 4.toPx(), 0, 4.toPx())
    }

    fun show(instance: ViewerEventInstanceUI) {
        // Joins the two names with " - " only when adNetworkName is non-empty. For example,
        // mediation "A" with network "B" gives "A - B", while an empty network name gives just
        // "A".
        val networkDisplayText = buildString {
            append(instance.mediationName)
            if (instance.adNetworkName.isNotEmpty()) {
                append(" - ")
                append(instance.adNetworkName)
            }
        }

        // The image is chosen by instance.imageName through setNetworkImageUrlByName.
        findViewById<RemoteImageView>(R.id.networkImage).setNetworkImageUrlByName(instance.imageName)
        findViewById<TextView>(R.id.networkName).text = networkDisplayText
        // The ecpm value is placed into the com_weldedor_string_ecpm format string.
        findViewById<TextView>(R.id.ecpm).text = context.getString(
            R.string.com_weldedor_string_ecpm,
            instance.ecpm
        )

        // statusColor is a color resource id, resolved through ContextCompat.getColor before it is
        // applied as the text colour.
        findViewById<TextView>(R.id.statusChip).apply {
            text = instance.statusText
            setTextColor(ContextCompat.getColor(context, instance.statusColor))
        }
    }
}
