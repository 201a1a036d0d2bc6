// Stand-in for the rating-prompt library that MainActivity calls (not served here): its prompt builder.
package rating

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import ratingconfig.RatingContent
import ratingconfig.RatingStyle

/**
 * Asks the user to rate the app once it has been started often enough over enough days, and
 * again later after more starts and days. Yes opens the app's store page, no the feedback mail,
 * never stops the prompt for good. Counts are kept on the device.
 */
class RatingPromptBuilder(private val activity: Activity) {
    private val prefs = activity.getSharedPreferences("rating_prompt", Context.MODE_PRIVATE)
    private var minimumLaunchTimes = 0
    private var minimumDays = 0
    private var minimumLaunchTimesToShowAgain = 0
    private var minimumDaysToShowAgain = 0
    private var inAppReview = false
    private var inAppReviewCompleteListener: () -> Unit = {}
    private var ratingStyle: RatingStyle? = null
    private var mailContent: RatingContent? = null

    /** The wordings by role (title, message, yes, no, never, ...). */
    val texts = HashMap<String, Int>()
    val options = HashMap<String, Boolean>()

    fun setMinimumLaunchTimes(times: Int) = apply { minimumLaunchTimes = times }
    fun setMinimumDays(days: Int) = apply { minimumDays = days }
    fun setMinimumLaunchTimesToShowAgain(times: Int) = apply { minimumLaunchTimesToShowAgain = times }
    fun setMinimumDaysToShowAgain(days: Int) = apply { minimumDaysToShowAgain = days }
    fun useInAppReview() = apply { inAppReview = true }
    fun setInAppReviewCompleteListener(listener: () -> Unit) = apply { inAppReviewCompleteListener = listener }
    fun setRatingStyle(style: RatingStyle) = apply { ratingStyle = style }
    fun setShowThumb(show: Boolean) = apply { options["thumb"] = show }
    fun setShowFiveStarWordings(show: Boolean) = apply { options["fiveStarWordings"] = show }
    fun setTitleText(@StringRes text: Int) = apply { texts["title"] = text }
    fun setSecondaryTitleText(@StringRes text: Int) = apply { texts["secondaryTitle"] = text }
    fun setMessageText(@StringRes text: Int) = apply { texts["message"] = text }
    fun setBestReviewMessageText(@StringRes text: Int) = apply { texts["bestReview"] = text }
    fun setThankYouTitleText(@StringRes text: Int) = apply { texts["thankYouTitle"] = text }
    fun setThankYouDescriptionText(@StringRes text: Int) = apply { texts["thankYouDescription"] = text }
    fun setNoButtonText(@StringRes text: Int) = apply { texts["no"] = text }
    fun setCancelWordingText(@StringRes text: Int) = apply { texts["cancelWording"] = text }
    fun setCancelButtonText(@StringRes text: Int) = apply { texts["cancel"] = text }
    fun setYesButtonText(@StringRes text: Int) = apply { texts["yes"] = text }
    fun setWhichOneText(@StringRes text: Int) = apply { texts["whichOne"] = text }
    fun setMailContent(content: RatingContent) = apply { mailContent = content }
    fun showNeverButton(@StringRes text: Int) = apply { texts["never"] = text }

    /** Counts this start and shows the prompt when the launch and day thresholds are met. */
    fun showIfConditionsMet() {
        val now = System.currentTimeMillis()
        val launches = prefs.getInt(KEY_LAUNCHES, 0) + 1
        val firstSeen = prefs.getLong(KEY_FIRST_SEEN, now)
        prefs.edit().putInt(KEY_LAUNCHES, launches).putLong(KEY_FIRST_SEEN, firstSeen).apply()
        if (prefs.getBoolean(KEY_NEVER, false)) return
        val shownAt = prefs.getLong(KEY_SHOWN_AT, 0L)
        val met = if (shownAt == 0L) {
            launches >= minimumLaunchTimes && now - firstSeen >= minimumDays * DAY
        } else {
            launches - prefs.getInt(KEY_SHOWN_LAUNCHES, 0) >= minimumLaunchTimesToShowAgain &&
                now - shownAt >= minimumDaysToShowAgain * DAY
        }
        if (!met) return
        prefs.edit().putLong(KEY_SHOWN_AT, now).putInt(KEY_SHOWN_LAUNCHES, launches).apply()
        val storePage = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        if (inAppReview) {
            activity.startActivity(storePage)
            inAppReviewCompleteListener()
            return
        }
        val builder = AlertDialog.Builder(activity)
            .setPositiveButton(texts["yes"] ?: android.R.string.ok) { _, _ -> activity.startActivity(storePage) }
            .setNegativeButton(texts["no"] ?: android.R.string.cancel) { _, _ -> sendMail() }
        texts["title"]?.let { builder.setTitle(it) }
        texts["message"]?.let { builder.setMessage(it) }
        texts["never"]?.let { builder.setNeutralButton(it) { _, _ -> prefs.edit().putBoolean(KEY_NEVER, true).apply() } }
        builder.show()
    }

    private fun sendMail() {
        val content = mailContent ?: return
        activity.startActivity(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + content.emailAddress))
                .putExtra(Intent.EXTRA_SUBJECT, content.emailSubject)
        )
    }

    companion object {
        private const val DAY = 24L * 60 * 60 * 1000
        private const val KEY_LAUNCHES = "launches"
        private const val KEY_FIRST_SEEN = "first_seen"
        private const val KEY_SHOWN_AT = "shown_at"
        private const val KEY_SHOWN_LAUNCHES = "shown_launches"
        private const val KEY_NEVER = "never"
    }
}
