package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.initialization.entities.Partner

/**
 * A waterfall instance whose network was found, with the sub-network that served, if any.
 */
sealed class Adapter {
    class Resolved(val network: Partner, val subNetworkName: String?) : Adapter()
}
