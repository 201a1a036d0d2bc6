/*
 * Shows a launcher button on the activity's root view, slides it off to the right after five
 * seconds and then removes it. A companion-level flag allows one button at a time across all
 * instances. The flag is set on show and cleared on click or when the exit animation ends.
 * Activities from the debugging suite's own package never get the button.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import com.drabenex.xmediator.core.R
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FloatingButton {

    private val scope = CoroutineScope(Dispatchers.Main)

    internal fun showIn(
        activity: Activity,
        onClick: () -> Unit
    ) {
        if (activity.javaClass.name.contains("com.weldedor.android.xmediator.core.debuggingsuite")) return
        if (isShowing.get()) return
        isShowing.set(true)
        // The root of the content view's hierarchy is used, so the button is added above the
        // activity's content.
        val parent = activity.findViewById<ViewGroup>(android.R.id.content).rootView as ViewGroup
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.com_weldedor_layout_button_debugger_launch, parent, false)
        view.setOnClickListener {
            onClick()
            parent.removeView(view)
            isShowing.set(false)
        }
        view.visibility = View.INVISIBLE
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_VERTICAL or Gravity.RIGHT
        // With centered vertical gravity this pushes the button down by a quarter of the parent's
        // height, e.g. 480 px for a 1920 px parent. A parent not yet laid out has height 0 and
        // gives no offset.
        params.topMargin = parent.height / 4
        parent.addView(view, params)
        view.visibility = View.VISIBLE
        runCloseTimeOut(parent, view)
    }

    /**
     * Also called from FloatingButtonAnimatorListener when its animation ends.
     */
    internal fun runCloseTimeOut(parent: ViewGroup, view: View) {
        scope.launch {
            delay(5_000)

            // Moving from 0 to the view's own width shifts the right-aligned button fully past the
            // right edge before it is removed.
            ObjectAnimator
                .ofFloat(view, "translationX", 0f, view.width.toFloat())
                .apply {
                    duration = 300
                    interpolator = AccelerateInterpolator()
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            removeView(parent, view)
                        }
                    })
                }
                .start()
        }
    }

    private fun removeView(parent: ViewGroup, view: View) {
        parent.removeView(view)
        isShowing.set(false)
    }

    /**
     * Rounds dp times density to whole pixels, e.g. 16 dp at density 2.75 gives 44 px.
     */
    private fun dpToPx(activity: Activity, dp: Int): Float =
        (dp * activity.resources.displayMetrics.density).roundToInt().toFloat()

    companion object {
        // Held in the companion so every FloatingButton instance shares the same showing state.
        private val isShowing = AtomicBoolean(false)
    }
}
