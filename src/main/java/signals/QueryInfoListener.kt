package signals

/** A query generation's result, with the ad unit it was generated for. */
interface QueryInfoListener {
    fun onSuccess(adUnitId: String, query: String, queryInfo: Any)

    fun onFailure(error: String)
}
