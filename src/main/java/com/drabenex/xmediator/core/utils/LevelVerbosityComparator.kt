/*
 * Orders logging levels by their verbosity value alone, ascending, so sorting puts the least
 * verbose level first.
 */
package com.drabenex.xmediator.core.utils

import com.drabenex.xmediator.core.utils.logging.Level

class LevelVerbosityComparator : Comparator<Level> {
    override fun compare(o1: Level, o2: Level): Int {
        return o1.verbosity.compareTo(o2.verbosity)
    }

}
