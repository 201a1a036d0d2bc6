/*
 * Builds a full-screen developer panel that is laid over an activity's existing content. The panel
 * is a vertical layout with a toolbar on top and a scrolling list of section titles and tappable
 * rows below it. Most rows reach ad network adapter helpers, or the Google Mobile Ads SDK, by
 * looking up class and method names through reflection. The remaining rows call the XMediatorAds
 * API directly or dump JNI reference tables. showIn attaches the panel, and the toolbar's back
 * arrow removes it from its parent.
 */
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
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking

/**
 * Lint's ViewConstructor warning is suppressed because the only construction path takes an
 * Activity, not the standard Context constructors.
 */
@SuppressLint("ViewConstructor")
internal class DeveloperSettingsScreen @JvmOverloads constructor(
    activity: Activity,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(activity, attrs, defStyleAttr, defStyleRes) {

    /**
     * The order of these calls sets the order of children in this vertical layout, so the toolbar
     * is added first and ends up above the scroll view.
     */
    init {
        setupScreenView(context)
        setupToolbar(context)
        setupScrollView(activity)
    }

    private fun setupScreenView(context: Context) {
        orientation = VERTICAL
        // A clickable root consumes touches, so taps on empty areas do not reach the activity
        // views that lie underneath the overlay.
        isClickable = true
        setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_background))
    }

    private fun setupScrollView(activity: Activity) {
        val scrollView = ScrollView(context)

        orientation = VERTICAL
        // This is the second child after the toolbar, so MATCH_PARENT height makes it fill the
        // space left below the toolbar.
        addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val container = LinearLayout(context)
        container.orientation = VERTICAL

        // Rows and titles appear in the same order as the calls below.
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
        // Fairbid and Yandex use the Activity rather than the Context because their helpers are
        // Activity extensions.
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
                val ready = XMediatorAds.interstitial.isReady()

                XMediatorLogger.debug(Category.debuggingSuite) { "Is any Interstitial ready: $ready" }
                Toast.makeText(context, "Interstitial is ready: $ready", Toast.LENGTH_SHORT).show()
            }
        )
        container.addRow(
            title = "Show any Interstitial",
            subTitle = "Calls XMediatorAds.Interstitial.show() SDK API",
            onClick = { XMediatorAds.interstitial.show(activity) }
        )
        container.addRow(
            title = "Is ready any Rewarded?",
            subTitle = "Calls XMediatorAds.Rewarded.isReady() SDK API",
            onClick = {
                val ready = XMediatorAds.rewarded.isReady()

                XMediatorLogger.debug(Category.debuggingSuite) { "Is any Rewarded ready: $ready" }
                Toast.makeText(context, "Rewarded is ready: $ready", Toast.LENGTH_SHORT).show()
            }
        )
        container.addRow(
            title = "Show any Rewarded",
            subTitle = "Calls XMediatorAds.Rewarded.show() SDK API",
            onClick = { XMediatorAds.rewarded.show(activity) }
        )
        // In debug mode only, runBlocking waits on the calling thread for fetchXifa so that the
        // row's initial subtitle can show the current value.
        if (ServiceLocator.isDebugMode()) {
            val xifa = runBlocking { ServiceLocator.xifaProvider.value.fetchXifa() }
            // The handler receives the row's own view, which lets refreshDescription rewrite that
            // row's subtitle.
            container.addClickableRow("Generate new Xifa", "Xifa: $xifa") { view ->
                runBlocking {
                    val xifaProvider = ServiceLocator.xifaProvider.value
                    // The result of this call is discarded, and the subtitle shows the value
                    // returned by the second call.
                    xifaProvider.fetchXifa()
                    refreshDescription(view, "Xifa: ${xifaProvider.fetchXifa()}")
                }
            }
        }
        scrollView.addView(container, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun setupToolbar(context: Context) {
        // This converts 48dp to pixels using the system display density. For example, at a density
        // of 2.0 the toolbar is 96px tall.
        val toolbarHeight = TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f, Resources.getSystem().displayMetrics)
            .toInt()

        val toolbar = X3MToolbar(context).apply {
            setTitle("Developer Settings 🐛")
            setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_x3m_red))
            showNavigationAsArrow()
            // The safe cast makes the action do nothing if the panel has already been detached and
            // its parent is null.
            setNavigationAction {
                (this@DeveloperSettingsScreen.parent as? ViewGroup)?.removeView(this@DeveloperSettingsScreen)
            }
        }
        addView(toolbar, LayoutParams(LayoutParams.MATCH_PARENT, toolbarHeight))
    }

    /**
     * Throwable is caught, so a missing class or method, or a failure inside the call, is only
     * logged as an error. invoke takes null as the receiver because dumpReferenceTables is static.
     */
    private fun dumpJniTables() {
        try {
            // VMDebug is a hidden platform class, so it is reached through reflection
            val vmDebugClass = Class.forName("dalvik.system.VMDebug")
            val dumpMethod = vmDebugClass.getDeclaredMethod("dumpReferenceTables")
            dumpMethod.isAccessible = true
            dumpMethod.invoke(null)
        } catch (throwable: Throwable) {
            XMediatorLogger.error(Category.debuggingSuite) { "Couldn't dump JNI tables: ${throwable.message}" }
        }
    }

    /**
     * This expects a row inflated by addClickableRow, because only those rows carry the text2
     * subtitle view.
     */
    private fun refreshDescription(view: View, description: String) {
        view.findViewById<TextView>(android.R.id.text2).text = description
    }

    companion object {
        /**
         * addContentView stacks the panel above the current content. Each call adds a new
         * instance.
         */
        fun showIn(activity: Activity) {
            activity.addContentView(
                DeveloperSettingsScreen(activity),
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            )
        }
    }
}

/**
 * Adapts a plain callback to addClickableRow, whose handler takes the clicked View; the view is
 * ignored.
 */
@Suppress("DEPRECATION")
private fun LinearLayout.addRow(title: String, subTitle: String, onClick: () -> Unit) {
    addClickableRow(title, subTitle) {
        onClick()
    }
}

/**
 * Appends a non-clickable section header with 16dp horizontal and 8dp vertical padding to the
 * receiver layout.
 */
private fun LinearLayout.addTitle(title: String) {
    TextView(context).apply {
        setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_background_custom))
        setTextColor(ContextCompat.getColor(context, R.color.com_weldedor_color_on_background))
        setPadding(16.toPx(), 8.toPx(), 16.toPx(), 8.toPx())
        text = title
        this@addTitle.addView(this)
    }
}

/**
 * A Kotlin top-level function compiles to a static method on its file's Kt class, so invoke passes
 * null as the receiver and the activity as the Context argument.
 */
private fun Activity.openYandexDebugPanel() {
    val clazz = Class.forName("com.drabenex.xmediator.mediation.yandex.utils.UtilsKt")
    val method = clazz.getMethod("openDebugPanel", Context::class.java)
    method.invoke(null, this)
}

/**
 * The message carries the exception's message followed by the formatted stack trace produced by
 * stackTraceToString.
 */
private fun levelPlayErrorMessage(e: Exception) =
    "Couldn't open LevelPlay's Test Suite through adapter: " +
        "${e.message}, stacktrace: ${stackTraceToString(e)}"

@Suppress("DEPRECATION")
private fun Context.openLevelPlayTestSuite() {
    // Only Exception is caught here. This covers ClassNotFoundException when the adapter is
    // absent, NoSuchMethodException and InvocationTargetException wrapping a failure from the
    // target, and each of these becomes a warning.
    try {
        val clazz = Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
        val method = clazz.getMethod("openIntegrationTestSuite", Context::class.java)
        method.invoke(null, this)
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.debuggingSuite) {
            levelPlayErrorMessage(e)
        }
    }
}

private fun mediationDebuggerErrorMessage(e: Exception) =
    "Couldn't open Max's Mediation Debugger through adapter: " +
        "${e.message}, stacktrace: ${stackTraceToString(e)}"

@Suppress("DEPRECATION")
private fun Context.openMediationDebugger() {
    try {
        // The lookup requires an exact parameter list of a single Context.
        val clazz = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
        val method = clazz.getMethod("openMediationDebugger", Context::class.java)
        method.invoke(null, this)
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.debuggingSuite) {
            mediationDebuggerErrorMessage(e)
        }
    }
}

private fun creativeDebuggerErrorMessage(e: Exception) =
    "Couldn't open Max's Creative Debugger through adapter: " +
        "${e.message}, stacktrace: ${stackTraceToString(e)}"

@Suppress("DEPRECATION")
private fun Context.openCreativeDebugger() {
    try {
        // This is the same adapter class as the Mediation Debugger, with a different method name.
        val clazz = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
        val method = clazz.getMethod("openCreativeDebugger", Context::class.java)
        method.invoke(null, this)
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.debuggingSuite) {
            creativeDebuggerErrorMessage(e)
        }
    }
}

private fun fairbidTestSuiteErrorMessage(e: Exception) = "Couldn't open Fairbid Test Suite through adapter: " +
	"${e.message}, stacktrace: ${stackTraceToString(e)}"

@Suppress("DEPRECATION")
private fun Activity.openFairbidTestSuite() {
    try {
        val clazz = Class.forName("com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt")
        // getMethod matches parameter types exactly, so the target has to declare an Activity
        // parameter; a Context parameter would not match.
        val method = clazz.getMethod("openTestSuite", Activity::class.java)
        method.invoke(null, this)
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.debuggingSuite) {
            fairbidTestSuiteErrorMessage(e)
        }
    }
}

private fun adInspectorErrorMessage(e: Exception) =
	"Couldn't open Google's AdInspector through adapter: " +
        "${e.message}, stacktrace: ${stackTraceToString(e)}"

@Suppress("DEPRECATION")
private fun Context.openAdInspector() {
    try {
        val clazz = Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
        // The adapter variant takes a Runnable, which is used here to log when the inspector
        // closes.
        val method = clazz.getMethod("openAdInspector", Context::class.java, Runnable::class.java)
        method.invoke(null, this, adInspectorClosedCallback())
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.debuggingSuite) {
            adInspectorErrorMessage(e)
        }
        // Any failure of the adapter path triggers the direct SDK path, including the case where
        // the adapter method itself threw.
        openAdInspectorWithFallback(this)
    }
}

private fun adInspectorFallbackErrorMessage(e: Exception) =
	"Couldn't open Google's AdInspector using fallback: ${e.message}"

private fun adInspectorFallbackMessage() =
	"Attempting to open Google's AdInspector using fallback"

private fun adInspectorClosedMessage() = "Google's AdInspector closed."

/**
 * Each call creates a fresh Runnable that only logs the close event.
 */
private fun adInspectorClosedCallback() = Runnable {
    logAdInspectorClosed()
}

private fun logAdInspectorClosed() {
    XMediatorLogger.debug(Category.debuggingSuite) {
        adInspectorClosedMessage()
    }
}

@Suppress("DEPRECATION")
private fun openAdInspectorWithFallback(context: Context) {
    try {
        XMediatorLogger.debug(Category.debuggingSuite) {
            adInspectorFallbackMessage()
        }
        // The Google Mobile Ads classes are resolved by name, so this path works only when that
        // SDK is on the classpath; otherwise the exception is caught below and logged.
        val listenerClass = Class.forName("com.google.android.gms.ads.OnAdInspectorClosedListener")
        val clazz = Class.forName("com.google.android.gms.ads.MobileAds")
        val method = clazz.getMethod("openAdInspector", Context::class.java, listenerClass)
        // Dynamic listener implementation; only the close callback is handled
        val listener = Proxy.newProxyInstance(
            listenerClass.classLoader,
            arrayOf(listenerClass),
        ) { _, method, _ ->
            if (method.name == "onAdInspectorClosed") {
                // Only onAdInspectorClosed triggers the log, and returning null fits that
                // listener's void callback.
                adInspectorClosedCallback().run()
            }
            null
        }
        // openAdInspector is static on MobileAds, so the receiver passed to invoke is null.
        method.invoke(null, context, listener)
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.debuggingSuite) {
            adInspectorFallbackErrorMessage(e)
        }
    }
}

private fun LinearLayout.addClickableRow(
    title: String,
    subtitle: String,
    onClick: (View) -> Unit,
) {
    // Inflating with a null root drops the layout's own params, so addView later applies the
    // LinearLayout defaults: MATCH_PARENT width and WRAP_CONTENT height in a vertical layout.
    val view = View.inflate(context, android.R.layout.simple_list_item_2, null)
    view.findViewById<TextView>(android.R.id.text1).apply {
        text = title
        setTextColor(ContextCompat.getColor(context, com.drabenex.xmediator.core.R.color.com_weldedor_color_on_background))
    }
    view.findViewById<TextView>(android.R.id.text2).apply {
        text = subtitle
        setTextColor(ContextCompat.getColor(context, com.drabenex.xmediator.core.R.color.com_weldedor_color_on_background))
    }

    val outValue = TypedValue()
    // This resolves the theme's selectableItemBackground to a drawable resource id, so the row
    // shows the standard press feedback.
    view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    view.setBackgroundResource(outValue.resourceId)

    view.setOnClickListener {
        // The inflated row is passed to the handler, so handlers such as the Xifa row can update
        // their own text2.
        onClick(view)
    }

    addView(view)
}

/**
 * Produces a printStackTrace-like text with a line "ClassName: message" followed by one "\tat
 * frame" line per stack element. The cause chain is not included. If the message is null, the
 * StringBuilder appends the text "null", as in "java.lang.ClassNotFoundException: null".
 */
private fun stackTraceToString(e: Exception): String {
    val stackTraceElements = e.stackTrace
    return StringBuilder().apply {
        append(e::class.java.name).append(": ").append(e.message).append("\n")
        for (element in stackTraceElements) {
            append("\tat ").append(element).append("\n")
        }
    }.toString()
}
