package ratingconfig

/**
 * How the rating prompt asks: FOUR offers four answers.
 */
enum class RatingStyle {
    FOUR
}
