// Stand-in for the rating-prompt library (not served here): the mail content its builder takes.
package ratingconfig

/**
 * The mail a low rating opens: the address and the subject.
 */
class RatingContent(val emailAddress: String, val emailSubject: String)
