package adformat

/** The ad formats a query can be generated for. */
enum class AdType { BANNER, INTERSTITIAL, REWARDED }
