/*
 * A horizontal toolbar view that inflates its title, navigation icon and button container from a
 * layout. It then applies the title, back-arrow flag and background color read from styled
 * attributes. Callers add action buttons through a small builder: buttons() clears the container
 * and the stored list, runs the builder so that each button() call appends a Button, and inflates
 * one ImageView per entry in list order. Clicks on those buttons and on the navigation icon run
 * the lambdas that were stored for them.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R

class X3MToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): LinearLayout(
    context,
    attrs,
    defStyleAttr,
    defStyleRes
) {
    /**
     * Settings for one toolbar button; any field left null is simply not applied to the inflated
     * view, and the default action does nothing.
     */
    inner class Button {
        var id: Int? = null
        var icon: Int? = null
        var contentDescription: Int? = null
        var action: () -> Unit = {}
    }

    inner class Buttons {
        /**
         * Runs the lambda on a fresh Button and appends it, so the order of button() calls is the
         * order of the icons on screen.
         */
        fun button(buttonBuilder: Button.() -> Unit) {
            buttonsList.add(Button().apply { buttonBuilder() })
        }
    }

    /**
     * Filled only while buttons() runs, and cleared at the start of each call.
     */
    private val buttonsList = ArrayList<Button>()

    init {
        // Container
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER_VERTICAL
        // Inner views and attrs
        inflate(context, R.layout.com_weldedor_layout_toolbar, this)
        getContext().obtainStyledAttributes(attrs, R.styleable.X3MToolbar, defStyleRes, 0).apply {
            getString(R.styleable.X3MToolbar_title)?.let { setTitle(it) }
            if(getBoolean(R.styleable.X3MToolbar_showNavigationAsArrow, false)) {
                showNavigationAsArrow()
            }
            // A color of 0 is treated as unset, so an explicit fully transparent value also leaves
            // the background unchanged.
            getColor(R.styleable.X3MToolbar_color, 0).takeIf { it != 0 }?.let {
                setBackgroundColor(it)
            }
            // Returns the TypedArray; every read from it has to come before this call.
            recycle()
        }
    }

    private fun titleView() = findViewById<TextView>(R.id.title)
    private fun navigationButton() = findViewById<ImageView>(R.id.navigationButton)

    private fun runNavigationAction(action: () -> Unit, view: View?) {
        action()
    }

    private fun runButtonAction(button: Button, view: View) {
        button.action()
    }

    fun setTitle(title: String) {
        titleView().text = title
    }

    fun buttons(buttons: Buttons.() -> Unit) {
        findViewById<LinearLayout>(R.id.buttonsContainer).apply {
            // Both the views and the list are cleared before the builder runs, so each call
            // replaces the earlier buttons instead of adding to them.
            removeAllViews()
            buttonsList.clear()
            Buttons().apply(buttons)
            buttonsList.forEach { button ->
                (LayoutInflater.from(this@X3MToolbar.context)
                    .inflate(R.layout.com_weldedor_layout_toolbar_button, this, false) as ImageView).apply {
                    // A null id keeps whatever id the layout already gave the view.
                    button.id?.let { id = it }
                    button.icon?.let { setImageResource(it) }
                    button.contentDescription?.let { contentDescription = context.getString(it) }
                    setOnClickListener { runButtonAction(button, it) }
                }.let { addView(it) }
            }
        }
    }

    fun showNavigationAsArrow() {
        navigationButton().apply {
            setImageDrawable(ContextCompat.getDrawable(context, R.drawable.com_weldedor_drawable_baseline_arrow_back))
            visibility = VISIBLE
        }
    }

    /**
     * Only sets the click listener; showNavigationAsArrow is what makes the icon visible.
     */
    fun setNavigationAction(action: () -> Unit) {
        navigationButton().apply {
            setOnClickListener { runNavigationAction(action, it) }
        }
    }
}
