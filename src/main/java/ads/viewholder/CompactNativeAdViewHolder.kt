/*
 * Shows a Google Mobile Ads NativeAd in a small RecyclerView row that has no media view. The init
 * block registers the layout's child views with the NativeAdView once per holder. bind then
 * reaches each view only through those NativeAdView properties. For each asset, bind hides the
 * view as INVISIBLE when the value is null, or fills it and makes it VISIBLE, and it calls
 * setNativeAd last. bind ignores any object that is not a NativeAd.
 */
package ads.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSmallNativeAdBinding
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.NativeAd

class CompactNativeAdViewHolder(
    private val binding: ItemSmallNativeAdBinding,
    private val context: Context
) : RecyclerView.ViewHolder(binding.root), NativeAdBinder {

    /**
     * Registration has to happen before any bind call, because bind reads the views back from
     * these properties. Each cast in bind assumes the layout declares exactly the matching widget
     * type.
     */
    init {
        binding.googleNativeAdView.apply {
            headlineView = binding.headline
            bodyView = binding.body
            callToActionView = binding.callToAction
            iconView = binding.icon
            priceView = binding.price
            storeView = binding.store
        }
    }

    override fun bind(nativeAd: Any) {
        if (nativeAd is NativeAd) {

            if (nativeAd.headline == null) {
                // INVISIBLE rather than GONE keeps the view's layout space, so the row's shape
                // stays the same. Because holders are recycled, the else branch must set VISIBLE
                // explicitly to undo a hide from an earlier ad.
                binding.googleNativeAdView.headlineView?.visibility = View.INVISIBLE
            } else {
                binding.googleNativeAdView.headlineView?.visibility = View.VISIBLE
                (binding.googleNativeAdView.headlineView as AppCompatTextView).text =
                    nativeAd.headline
            }

            if (nativeAd.body == null) {
                binding.googleNativeAdView.bodyView?.visibility = View.INVISIBLE
            } else {
                binding.googleNativeAdView.bodyView?.visibility = View.VISIBLE
                (binding.googleNativeAdView.bodyView as AppCompatTextView).text = nativeAd.body
            }

            if (nativeAd.callToAction == null) {
                binding.googleNativeAdView.callToActionView?.visibility = View.INVISIBLE
            } else {
                binding.googleNativeAdView.callToActionView?.visibility = View.VISIBLE
                (binding.googleNativeAdView.callToActionView as AppCompatButton).text =
                    nativeAd.callToAction
            }

            val icon = nativeAd.icon
            if (icon == null) {
                binding.googleNativeAdView.iconView?.visibility = View.INVISIBLE
            } else {
                (binding.googleNativeAdView.iconView as AppCompatImageView).setImageDrawable(
                    icon.drawable
                )
                (binding.googleNativeAdView.iconView as AppCompatImageView).visibility =
                    View.VISIBLE
            }

            if (nativeAd.price == null) {
                binding.googleNativeAdView.priceView?.visibility = View.INVISIBLE
            } else {
                binding.googleNativeAdView.priceView?.visibility = View.VISIBLE
                (binding.googleNativeAdView.priceView as AppCompatTextView).text = nativeAd.price
            }

            if (nativeAd.store == null) {
                binding.googleNativeAdView.storeView?.visibility = View.INVISIBLE
            } else {
                binding.googleNativeAdView.storeView?.visibility = View.VISIBLE
                (binding.googleNativeAdView.storeView as AppCompatTextView).text = nativeAd.store
            }


            // A new AdChoicesView is created on each bind that has AdChoices info. When the ad has
            // none, any AdChoicesView set by an earlier bind of this holder stays in place.
            if (nativeAd.adChoicesInfo != null) {
                val adChoicesView = AdChoicesView(context)
                binding.googleNativeAdView.adChoicesView = adChoicesView
            }

            // At the end, set the native ad.
            binding.googleNativeAdView.setNativeAd(nativeAd)
        }
    }

    companion object {
        fun create(parent: ViewGroup): CompactNativeAdViewHolder {
            // Passing false means the parent only supplies layout params, and RecyclerView
            // attaches the row itself.
            val binding = ItemSmallNativeAdBinding.inflate(
                android.view.LayoutInflater.from(parent.context),
                parent,
                false
            )
            // The parent's context is kept because bind needs it to construct an AdChoicesView.
            return CompactNativeAdViewHolder(binding, parent.context)
        }
    }
}
