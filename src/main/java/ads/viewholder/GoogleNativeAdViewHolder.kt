/*
 * Renders a Google Mobile Ads NativeAd in a large RecyclerView row with media, star rating and
 * advertiser. The constructor registers every asset view of the inflated layout with the
 * NativeAdView. bind pulls each view back through those properties. If an asset is null its view
 * is hidden as INVISIBLE; otherwise its content is set and the view is shown. setNativeAd comes
 * last, so the ad is attached to fully populated views. Objects other than NativeAd are silently
 * ignored.
 */
package ads.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemBigNativeAdBinding
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd

class GoogleNativeAdViewHolder(
    private val binding: ItemBigNativeAdBinding,
    private val context: Context
) : RecyclerView.ViewHolder(binding.root), NativeAdBinder {

    /**
     * mediaView must be registered here, or the media branch in bind finds no MediaView and its
     * safe call does nothing. The casts in bind rely on the layout using these exact widget types.
     */
    init {
        binding.googleNativeAdView.apply {
            mediaView = binding.media
            headlineView = binding.headline
            bodyView = binding.body
            callToActionView = binding.callToAction
            iconView = binding.icon
            priceView = binding.price
            starRatingView = binding.stars
            storeView = binding.store
            advertiserView = binding.advertiser
        }
    }

    override fun bind(nativeAd: Any) {
        if (nativeAd is NativeAd) {
            if (nativeAd.headline == null) {
                // INVISIBLE keeps the layout space, and the explicit VISIBLE in the else branch
                // restores a view hidden while this recycled holder showed a previous ad.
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

            if (nativeAd.mediaContent == null) {
                binding.googleNativeAdView.mediaView?.visibility = View.INVISIBLE
            } else {
                binding.googleNativeAdView.mediaView?.visibility = View.VISIBLE
                val mediaView: MediaView? = binding.googleNativeAdView.mediaView
                // The else branch runs only after a non-null check on mediaContent, which is what
                // the !! relies on. The safe call skips the assignment if no MediaView is
                // registered.
                mediaView?.mediaContent = nativeAd.mediaContent!!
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

            // starRating is a Double and is converted to Float for the rating bar. For example,
            // 4.5 becomes a rating of 4.5f, which the bar draws using its own star count and step
            // size.
            if (nativeAd.starRating == null) {
                binding.googleNativeAdView.starRatingView?.visibility = View.INVISIBLE
            } else {
                (binding.googleNativeAdView.starRatingView as AppCompatRatingBar).rating =
                    nativeAd.starRating!!.toFloat()
                (binding.googleNativeAdView.starRatingView as AppCompatRatingBar).visibility =
                    View.VISIBLE
            }

            // As with the icon and star rating, the content is set before the view is shown. The
            // text assets above do it the other way round, and both orders end in the same state.
            if (nativeAd.advertiser == null) {
                binding.googleNativeAdView.advertiserView?.visibility = View.INVISIBLE
            } else {
                (binding.googleNativeAdView.advertiserView as AppCompatTextView).text =
                    nativeAd.advertiser
                (binding.googleNativeAdView.advertiserView as AppCompatTextView).visibility =
                    View.VISIBLE
            }

            // The AdChoicesView is created only when the ad carries AdChoices info. It is not
            // cleared otherwise, so one from an earlier bind of this holder remains.
            if (nativeAd.adChoicesInfo != null) {
                val adChoicesView = AdChoicesView(context)
                binding.googleNativeAdView.adChoicesView = adChoicesView
            }

            // At the end, set the native ad.
            binding.googleNativeAdView.setNativeAd(nativeAd)
        }
    }

    companion object {
        fun create(parent: ViewGroup): GoogleNativeAdViewHolder {
            // The row is inflated without attaching it, since RecyclerView adds holders to the
            // parent itself.
            val binding = ItemBigNativeAdBinding.inflate(
                android.view.LayoutInflater.from(parent.context),
                parent,
                false
            )
            return GoogleNativeAdViewHolder(binding, parent.context)
        }
    }
}
