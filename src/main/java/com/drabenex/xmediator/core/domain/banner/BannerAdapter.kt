package com.drabenex.xmediator.core.domain.banner

import android.view.View
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterShowListener
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable

/**
 * view holds the network's banner once loaded. networkImpressionAware: the network reports its
 * own impressions through showListener.
 */
interface BannerAdapter : Loadable {
    var view: View?
    var showListener: AdapterShowListener?
    var networkImpressionAware: Boolean
}
