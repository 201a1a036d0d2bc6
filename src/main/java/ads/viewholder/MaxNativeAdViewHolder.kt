/*
 * Hosts an AppLovin MaxNativeAdView that was already rendered elsewhere by placing it inside this
 * row's container. bind ignores anything else. It detaches the view from any current parent,
 * empties the container, and then adds the view at full width with wrap-content height.
 */
package ads.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemMaxNativeAdBinding
import com.applovin.mediation.nativeAds.MaxNativeAdView

class MaxNativeAdViewHolder(private val binding: ItemMaxNativeAdBinding) :
    RecyclerView.ViewHolder(binding.root), NativeAdBinder {

    override fun bind(nativeAd: Any) {
        if (nativeAd is MaxNativeAdView) {
            val adView: View = nativeAd

            // If the ad view is already attached somewhere, clear that parent
            (adView.parent as? ViewGroup)?.removeAllViews()

            // Emptying the container first stops a recycled row from showing two ads at once.
            binding.adContainer.removeAllViews()
            // New params replace whatever the previous parent gave the view, so it always fills
            // the container's width.
            adView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            binding.adContainer.addView(adView)
        }
    }

    companion object {
        fun create(parent: ViewGroup): MaxNativeAdViewHolder {
            val binding = ItemMaxNativeAdBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return MaxNativeAdViewHolder(binding)
        }
    }
}
