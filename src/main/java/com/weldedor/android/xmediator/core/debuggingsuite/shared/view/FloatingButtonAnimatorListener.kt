/*
 * Makes the view visible when an animation starts. When the animation ends, it hands the view to
 * FloatingButton.runCloseTimeOut, which starts the five-second wait before the slide-out.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

class FloatingButtonAnimatorListener(
    private val view: View,
    private val button: FloatingButton,
    private val parent: ViewGroup
) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        button.runCloseTimeOut(parent, view)
    }
}
