package signals

/** Gets the query (signals) of an ad unit for a bidding request, or why there is none. */
interface SignalListener {
    fun onSignalsCollected(adUnitId: String, query: String)

    fun onSignalsCollectionFailed(error: String)
}
