package signals

import com.unity3d.scar.adapter.common.a_2

/** Hands a query generation's result to the signal listener. */
class ScarSignalCallback<T : Any>(
    private val scarListener: a_2,
    private val signalListener: SignalListener
) : QueryInfoListener {
    override fun onSuccess(adUnitId: String, query: String, queryInfo: Any) =
        signalListener.onSignalsCollected(adUnitId, query)

    override fun onFailure(error: String) = signalListener.onSignalsCollectionFailed(error)
}
