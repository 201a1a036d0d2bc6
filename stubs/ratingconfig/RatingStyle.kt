// Stand-in for the rating-prompt library (not served here): the prompt styles its builder takes.
package ratingconfig

/**
 * How the rating prompt asks: FOUR offers four answers.
 */
enum class RatingStyle {
    FOUR
}
