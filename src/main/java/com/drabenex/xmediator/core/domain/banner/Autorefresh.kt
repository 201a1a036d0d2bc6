package com.drabenex.xmediator.core.domain.banner

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

/**
 * Who refreshes a loaded banner: the SDK, by loading the placement again after interval of
 * visible time, or the network's SDK by itself.
 */
internal enum class AutorefreshSource { XMediator, Network }

internal class Autorefresh(val source: AutorefreshSource = AutorefreshSource.XMediator, val interval: Duration = 30.seconds)
