package ratingconfig

/**
 * The usage the rating prompt rests on: how often the app was started, and whether the store's
 * in-app review is used instead of the app's own dialog.
 */
class UsageStats(private val launchCount: Long, private val inAppReviewEnabled: Boolean) {
    fun launchCount(): Long = launchCount

    fun inAppReviewEnabled(): Boolean = inAppReviewEnabled
}
