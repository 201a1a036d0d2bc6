package ratingconfig

/**
 * The mail a low rating opens: the address and the subject.
 */
class RatingContent(val emailAddress: String, val emailSubject: String)
