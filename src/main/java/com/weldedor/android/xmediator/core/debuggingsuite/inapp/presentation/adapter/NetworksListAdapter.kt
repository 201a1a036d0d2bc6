/*
 * Backs the networks ListView. submitList replaces the whole item list and redraws it, getView
 * binds each row through NetworkItemView.show, and row clicks go to onItemClickListener with the
 * row's position.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NetworkUI

internal class NetworksListAdapter : BaseAdapter() {
    private val items = arrayListOf<NetworkUI>()

    var onItemClickListener: ((index: Int) -> Unit)? = null

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): NetworkUI = items[position]

    /**
     * Ids come from the name's hash, so two items with the same name get the same id.
     */
    override fun getItemId(position: Int): Long = items[position].name.hashCode().toLong()

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup,
    ): View {
        val view =
            if (convertView == null) {
                LayoutInflater
                    .from(parent.context)
                    .inflate(R.layout.com_weldedor_list_item_in_app_network, parent, false) as NetworkItemView
            } else {
                convertView as NetworkItemView
            }

        view.show(getItem(position))
        // Set again on every bind so that a reused row reports its current position. While no
        // listener is set, clicks do nothing.
        view.setOnClickListener { onItemClickListener?.invoke(position) }

        return view
    }

    internal fun submitList(list: List<NetworkUI>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }
}
