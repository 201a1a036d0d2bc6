/*
 * Horizontal list row for one network: it inflates its children into itself, keeps them in a
 * holder stored as the view tag, fills them from a NetworkUI in show, and passes recycling on to
 * the logo view.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NetworkUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName

internal class NetworkItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : LinearLayout(
        context,
        attributeSet,
        defStyleAttr,
        defStyleRes,
    ) {
    /**
     * Children are looked up once, when the holder is built, and each !! throws right then if the
     * inflated layout lacks that id.
     */
    class NetworkViewHolder(
        val root: NetworkItemView,
    ) {
        val image = root.findViewById<RemoteImageView>(R.id.image)!!
        val name = root.findViewById<TextView>(R.id.name)!!
        val activeLabel = root.findViewById<View>(R.id.labelActive)!!
    }

    private val viewHolder: NetworkViewHolder
        get() = tag as NetworkViewHolder

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL

        inflate(context, R.layout.com_weldedor_in_app_network_testing_list_item, this)

        // Set after inflate, because the holder's lookups need the children to be attached
        // already.
        tag = NetworkViewHolder(this)
    }

    fun onViewRecycled() {
        viewHolder.image.onViewRecycled()
    }

    fun show(network: NetworkUI) {
        viewHolder.name.text = network.name
        // GONE rather than INVISIBLE, so an unselected row keeps no empty space for the label.
        viewHolder.activeLabel.visibility = if (network.isSelected) VISIBLE else GONE
        viewHolder.image.setNetworkImageUrlByName(network.name)
    }
}
