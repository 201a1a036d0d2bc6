/*
 * Shared bind contract so an adapter can fill any ad holder.
 */
package ads.viewholder

interface NativeAdBinder {
    fun bind(nativeAd: Any)
}
