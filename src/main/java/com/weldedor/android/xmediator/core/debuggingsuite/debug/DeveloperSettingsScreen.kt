package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.api.XMediatorAds
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget.X3MToolbar
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import kotlinx.coroutines.runBlocking

/**
 * There is no (Context) constructor, so the view can only be built in code with an Activity, not
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
internal class DeveloperSettingsScreen @JvmOverloads constructor(
    activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(activity, attrs, defStyleAttr, defStyleRes) {

    init {
        // Order matters: the toolbar is added before the scroll view, so in this vertical layout
        // it stays on top and the list fills the space below.
        setupScreenView(context)
        setupToolbar(context)
        setupScrollView(activity)
    }

    private fun setupScreenView(context: Context) {
        orientation = VERTICAL
        // Clickable so touches on this overlay are consumed here rather than reaching the activity
        // content drawn underneath it.
        isClickable = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_background))
    }

    private fun setupScrollView(activity: Activity) {
        val scrollView = ScrollView(context)

        orientation = VERTICAL
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val container = LinearLayout(context)
        container.orientation = VERTICAL

        container.addTitle("Network's SDK Tools")
        container.addRow(
            title = "Open Google's AdInspector",
            subTitle = "Launches Google's AdInspector",
            onClick = { context.openAdInspector() }
        )
        container.addRow(
            title = "Open Max's Mediation Debugger",
            subTitle = "Launches Mediation Debugger",
            onClick = { context.openMediationDebugger() }
        )
        container.addRow(
            title = "Open Max's Creative Debugger",
            subTitle = "Launches Creative Debugger",
            onClick = { context.openCreativeDebugger() }
        )
        container.addRow(
            title = "Open LevelPlay's Test Suite",
            subTitle = "Launches Levelplay's Integration Test Suite",
            onClick = { context.openLevelPlayTestSuite() }
        )
        container.addRow(
            title = "Open Fairbid Test suite",
            subTitle = "Launches Test suite",
            onClick = { activity.openFairbidTestSuite() }
        )
        container.addRow(
            title = "Open Yandex Debug Panel",
            subTitle = "Launches Debug Panel",
            onClick = { activity.openYandexDebugPanel() }
        )
        container.addTitle("X3M Tools")
        container.addRow(
            title = "Dump JNI",
            subTitle = "Logs the content of the JNI table to the console",
            onClick = { dumpJniTables() }
        )
        container.addTitle("X3M Simplified API")
        container.addRow(
            title = "Is ready any Interstitial?",
            subTitle = "Calls XMediatorAds.Interstitial.isReady() SDK API",
            onClick = {
                val ready = XMediatorAds.Interstitial.isReady()

                XMediatorLogger.debug(Category.debuggingSuite) { "Is any Interstitial ready: $ready" }
                Toast.makeText(context, "Interstitial is ready: $ready", Toast.LENGTH_SHORT).show()
            }
        )
        container.addRow(
            title = "Show any Interstitial",
            subTitle = "Calls XMediatorAds.Interstitial.show() SDK API",
            onClick = { XMediatorAds.Interstitial.show(activity) }
        )
        container.addRow(
            title = "Is ready any Rewarded?",
            subTitle = "Calls XMediatorAds.Rewarded.isReady() SDK API",
            onClick = {
                val ready = XMediatorAds.Rewarded.isReady()

                XMediatorLogger.debug(Category.debuggingSuite) { "Is any Rewarded ready: $ready" }
                Toast.makeText(context, "Rewarded is ready: $ready", Toast.LENGTH_SHORT).show()
            }
        )
        container.addRow(
            title = "Show any Rewarded",
            subTitle = "Calls XMediatorAds.Rewarded.show() SDK API",
            onClick = { XMediatorAds.Rewarded.show(activity) }
        )
        if (ServiceLocator.isDebugMode()) {
            // Runs blocking on the calling thread while the screen is being built, and only in
            // debug mode; the row is absent otherwise.
            val xifa = runBlocking { ServiceLocator.xifaProvider.value.fetchXifa() }
            container.addClickableRow("Generate new Xifa", "Xifa: $xifa") { view ->
                runBlocking {
                    val xifaProvider = ServiceLocator.xifaProvider.value
                    xifaProvider.fetchXifa()
                    // The clicked row must contain a TextView with android.R.id.text2; if it
                    // doesn't, the lookup yields null and setting the text throws.
                    refreshDescription(view, "Xifa: ${xifaProvider.fetchXifa()}")
                }
            }
        }
        scrollView.addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun setupToolbar(context: Context) {
        // 48dp in pixels from the system display metrics, e.g. 48 × 2.75 density = 132px.
        val toolbarHeight = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, Resources.getSystem().displayMetrics)
            .toInt()

        val toolbar = X3MToolbar(context).apply {
            setTitle("Developer Settings 🐛")
            setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_x3m_red))
            showNavigationAsArrow()
            // Back navigation detaches this overlay; the safe cast makes it a no-op when the view
            // has no ViewGroup parent.
            setNavigationAction {
                (this@DeveloperSettingsScreen.parent as? ViewGroup)?.removeView(this@DeveloperSettingsScreen)
            }
        }
        addView(toolbar, LayoutParams(LayoutParams.MATCH_PARENT, toolbarHeight))
    }

    private fun dumpJniTables() {
        try {
            // VMDebug is a hidden platform class, so it is reached through reflection
            val vmDebugClass = Class.forName("dalvik.system.VMDebug")
            val dumpMethod = vmDebugClass.getDeclaredMethod("dumpReferenceTables")
            dumpMethod.isAccessible = true
            // A static method, so the receiver is null.
            dumpMethod.invoke(null)
        } catch (throwable: Throwable) {
            // The message may be null, which logs as "null".
            XMediatorLogger.error(Category.debuggingSuite) { "Couldn't dump JNI tables: ${throwable.message}" }
        }
    }

    private fun refreshDescription(view: View, description: String) {
        view.findViewById<TextView>(android.R.id.text2).text = description
    }

    companion object {
        fun showIn(activity: Activity) {
            // Adds the screen above the existing content. Each call adds another instance, so
            // calling twice stacks two screens.
            activity.addContentView(
                DeveloperSettingsScreen(activity),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }
    }
}
