/*
 * Shows a mixed list of App rows and native ads in one RecyclerView. getItemViewType maps each
 * item's runtime class to a view type, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts back to the same classes to bind. For Google ads, bigNativeAds chooses
 * between a big and a compact layout. App rows forward row clicks and favorite checkbox changes to
 * the two holder wrappers given at construction, and AppDiffCallback lets submitList rebind only
 * the rows that changed.
 */
package dev.renlalin.androidtvremote.ui.apps

import app.ui.actions.SharedViewModel
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ads.viewholder.CompactNativeAdViewHolder
import ads.viewholder.GoogleNativeAdViewHolder
import ads.viewholder.MaxNativeAdViewHolder
import ads.viewholder.NativeAdBinder
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import dev.renlalin.androidtvremote.R
import dev.renlalin.database_lib.apps.model.App

class AppsAdapter(
    private val viewModel: SharedViewModel,
    private val onClickListener: ClickListenerHolder,
    private val onFavoriteCheckedChangeListener: CheckedChangeListenerHolder,
    private val bigNativeAds: Boolean,
) : ListAdapter<Any, RecyclerView.ViewHolder>(AppDiffCallback) {

    private var appViewType = 0
    private val nativeAdViewType = 1
    private val maxAdViewType = 2

    /**
     * Google NativeAd items get type 1, MaxNativeAdView items get type 2, and anything else gets
     * type 0; creation and binding rely on these same three values.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is NativeAd -> nativeAdViewType
            is MaxNativeAdView -> maxAdViewType
            else -> appViewType
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == nativeAdViewType) {
            if (bigNativeAds) {
                GoogleNativeAdViewHolder.create(parent)
            } else {
                CompactNativeAdViewHolder.create(parent)
            }
        } else if (viewType == maxAdViewType) {
            MaxNativeAdViewHolder.create(parent)
        } else {
            AppViewHolder.create(parent, viewModel)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        if (viewType == nativeAdViewType) {
            // Both ad kinds are bound through the NativeAdBinder interface, with the raw list item
            // passed unchanged.
            val nativeAdViewHolder = holder as NativeAdBinder
            val nativeAd = getItem(position)
            nativeAdViewHolder.bind(nativeAd)
        } else if (viewType == maxAdViewType) {
            val maxAdViewHolder = holder as NativeAdBinder
            val nativeAd = getItem(position)
            maxAdViewHolder.bind(nativeAd)
        } else {
            // Apart from the two ad classes, the list must hold only Apps, because every other
            // item is cast to App here.
            val app = getItem(position) as App
            val viewHolder = holder as AppViewHolder
            // Listeners are set on every bind because holders are recycled, so each bind replaces
            // the old listeners with ones that capture the current app.
            viewHolder.itemView.setOnClickListener {
                onClickListener.onClick(app)
            }
            // This is set before bind(app), so if the binding changes the checked state, this
            // listener fires for that change too.
            viewHolder.itemView.findViewById<AppCompatCheckBox>(R.id.checkbox).setOnCheckedChangeListener { view: CompoundButton, isChecked: Boolean ->
                onFavoriteCheckedChangeListener.onCheckedChange(view, app, isChecked)
            }

            viewHolder.bind(app)
        }
    }

    /**
     * Lets callers pass a plain Kotlin function for row clicks.
     */
    class ClickListenerHolder(private val clickListener: (app: App) -> Unit) {
        fun onClick(app: App) = clickListener(app)
    }

    class CheckedChangeListenerHolder(private val favoriteCheckedChangeListener: (compoundButton: CompoundButton, app: App, isChecked: Boolean) -> Unit) {
        fun onCheckedChange(compoundButton: CompoundButton, app: App, isChecked: Boolean) =
            favoriteCheckedChangeListener(compoundButton, app, isChecked)
    }

    /**
     * This companion object is used by the ListAdapter to calculate the minimum number of changes
     * between and old list and a new list that's been passed to `submitList`.
     */
    companion object AppDiffCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Apps match by name (a refreshed list stores them under new ids), ads only by reference.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Example: an App named Foo with id 3 in the old list and an App named Foo with id 7
            // in the new list count as the same item. A NativeAd or MaxNativeAdView matches only
            // itself. An App paired with a NativeAd, in either order, never matches.
            return !(oldItem is NativeAd && newItem is App) && !(oldItem is App && newItem is NativeAd) && (oldItem === newItem || oldItem is App && newItem is App && oldItem.name == newItem.name)
        }

        /**
         * Google ads compare by headline and body, apps by everything but their ids.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            return if (oldItem is NativeAd && newItem is App) {
                return false
            } else if (oldItem is App && newItem is NativeAd) {
                return false
            } else if (oldItem is App && newItem is App) {
                // Copying the old app with the new id makes the comparison ignore ids: old Foo
                // with id 3 and new Foo with id 7, with all other fields equal, gives true.
                return oldItem.copy(id = newItem.id) == newItem
            } else if (oldItem is NativeAd && newItem is NativeAd) {
                return (oldItem.body == newItem.body && oldItem.headline == newItem.headline)
            } else {
                // MaxNativeAdView pairs and any other mix always report changed contents, so such
                // rows are rebound on every submitList even when the same object.
                false
            }
        }
    }
}
