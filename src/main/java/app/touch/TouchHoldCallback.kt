/*
 * Receives repeated hold ticks with held milliseconds, plus quick-release clicks.
 */
package app.touch

import android.view.View

interface TouchHoldCallback {
    fun onHoldRepeat(view: View?, duration: Long)
    fun onClick(view: View)
}
