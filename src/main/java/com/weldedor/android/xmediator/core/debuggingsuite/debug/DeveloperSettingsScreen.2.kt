package com.weldedor.android.xmediator.core.debuggingsuite.debug

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.getDebuggingSuite
import com.weldedor.android.xmediator.core.debuggingsuite.utils.toPx
import java.lang.reflect.Proxy

/**
 * Adapts a plain callback to addClickableRow, whose handler takes the clicked View as receiver;
 * the view is ignored.
 */
@Suppress("DEPRECATION")
private fun addRow(layout: LinearLayout, title: String, subtitle: String, callback: () -> Unit) {
    addClickableRow(layout, title, subtitle) {
        callback()
    }
}

private fun addTitle(layout: LinearLayout, title: String) {
    TextView(layout.context).apply {
        setBackgroundColor(ContextCompat.getColor(context, R.color.com_weldedor_color_background_custom))
        setTextColor(ContextCompat.getColor(context, R.color.com_weldedor_color_on_background))
        // Padding is given in dp and converted to pixels, so spacing stays the same across screen
        // densities.
        setPadding(16.toPx(), 8.toPx(), 16.toPx(), 8.toPx())
        text = title
        layout.addView(this)
    }
}

/**
 * Unlike the other openers, this one has no try/catch, so a missing adapter class or method throws
 * to the caller.
 */
private fun openYandexDebugPanel(activity: Activity) {
    val clazz = Class.forName("com.drabenex.xmediator.mediation.yandex.utils.UtilsKt")
    val method = clazz.getMethod("openDebugPanel", Context::class.java)
    // The receiver is null because a Kotlin top-level function compiles to a static method on its
    // *Kt class.
    method.invoke(null, activity)
}

private fun levelPlayErrorMessage(e: Exception) =
    "Couldn't open LevelPlay's Test Suite through adapter: " +
        "${e.message}, stacktrace: ${stackTraceToString(e)}"

@Suppress("DEPRECATION")
private fun openLevelPlayTestSuite(context: Context) {
    try {
        // The adapter class is looked up by name, so a missing adapter shows up as
        // ClassNotFoundException and is logged as a warning instead of crashing.
        val clazz = Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
        val method = clazz.getMethod("openIntegrationTestSuite", Context::class.java)
        method.invoke(null, context)
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.getDebuggingSuite()) {
            levelPlayErrorMessage(e)
        }
    }
}

private fun mediationDebuggerErrorMessage(e: Exception) =
    "Couldn't open Max's Mediation Debugger through adapter: " +
        "${e.message}, stacktrace: ${stackTraceToString(e)}"

@Suppress("DEPRECATION")
private fun openMediationDebugger(context: Context) {
    try {
        val clazz = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
        val method = clazz.getMethod("openMediationDebugger", Context::class.java)
        method.invoke(null, context)
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.getDebuggingSuite()) {
            mediationDebuggerErrorMessage(e)
        }
    }
}

private fun creativeDebuggerErrorMessage(e: Exception) =
    "Couldn't open Max's Creative Debugger through adapter: " +
        "${e.message}, stacktrace: ${stackTraceToString(e)}"

@Suppress("DEPRECATION")
private fun openCreativeDebugger(context: Context) {
    try {
        val clazz = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
        val method = clazz.getMethod("openCreativeDebugger", Context::class.java)
        method.invoke(null, context)
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.getDebuggingSuite()) {
            creativeDebuggerErrorMessage(e)
        }
    }
}

private fun fairbidTestSuiteErrorMessage(e: Exception) = "Couldn't open Fairbid Test Suite through adapter: " +
	"${e.message}, stacktrace: ${stackTraceToString(e)}"

@Suppress("DEPRECATION")
private fun openFairbidTestSuite(activity: Activity) {
    try {
        val clazz = Class.forName("com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt")
        // getMethod needs the exact parameter types, so this lookup uses Activity where the other
        // targets take Context.
        val method = clazz.getMethod("openTestSuite", Activity::class.java)
        method.invoke(null, activity)
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.getDebuggingSuite()) {
            fairbidTestSuiteErrorMessage(e)
        }
    }
}

private fun adInspectorErrorMessage(e: Exception) =
	"Couldn't open Google's AdInspector through adapter: " +
        "${e.message}, stacktrace: ${stackTraceToString(e)}"

@Suppress("DEPRECATION")
private fun openAdInspector(context: Context) {
    try {
        val clazz = Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
        // The Runnable is called back when the inspector is closed and only logs that event.
        val method = clazz.getMethod("openAdInspector", Context::class.java, Runnable::class.java)
        method.invoke(null, context, adInspectorClosedCallback())
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.getDebuggingSuite()) {
            adInspectorErrorMessage(e)
        }
        // Any failure through the adapter, including a missing adapter, falls back to calling the
        // Google Mobile Ads SDK directly.
        openAdInspectorWithFallback(context)
    }
}

private fun adInspectorFallbackErrorMessage(e: Exception) =
	"Couldn't open Google's AdInspector using fallback: ${e.message}"

private fun adInspectorFallbackMessage() =
	"Attempting to open Google's AdInspector using fallback"

private fun adInspectorClosedMessage() = "Google's AdInspector closed."

private fun adInspectorClosedCallback() = Runnable {
    logAdInspectorClosed()
}

private fun logAdInspectorClosed() {
    XMediatorLogger.debug(Category.getDebuggingSuite()) {
        adInspectorClosedMessage()
    }
}

@Suppress("DEPRECATION")
private fun openAdInspectorWithFallback(context: Context) {
    try {
        XMediatorLogger.debug(Category.getDebuggingSuite()) {
            adInspectorFallbackMessage()
        }
        // Both SDK classes are resolved by name; if the SDK is absent, the exception is caught
        // below and only a warning is logged.
        val listenerClass = Class.forName("com.google.android.gms.ads.OnAdInspectorClosedListener")
        val clazz = Class.forName("com.google.android.gms.ads.MobileAds")
        val method = clazz.getMethod("openAdInspector", Context::class.java, listenerClass)
        // Dynamic listener implementation; only the close callback is handled
        val listener = Proxy.newProxyInstance(
            listenerClass.classLoader,
            arrayOf(listenerClass),
        ) { _, method, _ ->
            if (method.name == "onAdInspectorClosed") {
                adInspectorClosedCallback().run()
            }
            // Null is the return value for every proxied call, which matches a void close
            // callback.
            null
        }
        method.invoke(null, context, listener)
    } catch (e: Exception) {
        XMediatorLogger.warning(Category.getDebuggingSuite()) {
            adInspectorFallbackErrorMessage(e)
        }
    }
}

private fun addClickableRow(
    linearLayout: LinearLayout,
    title: String,
    subtitle: String,
    onClick: View.() -> Unit,
) {
    // Inflated with no parent; addView below attaches it with default layout params.
    val view = View.inflate(linearLayout.context, android.R.layout.simple_list_item_2, null)
    view.findViewById<TextView>(android.R.id.text1).apply {
        text = title
        setTextColor(ContextCompat.getColor(context, com.drabenex.xmediator.core.R.color.com_weldedor_color_on_background))
    }
    view.findViewById<TextView>(android.R.id.text2).apply {
        text = subtitle
        setTextColor(ContextCompat.getColor(context, com.drabenex.xmediator.core.R.color.com_weldedor_color_on_background))
    }

    val outValue = TypedValue()
    // Resolving references yields a drawable id, which gives the row the theme's press feedback.
    view.context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    view.setBackgroundResource(outValue.resourceId)

    view.setOnClickListener {
        view.onClick()
    }

    linearLayout.addView(view)
}

/**
 * Lists only this exception's own frames: a "ClassName: message" line, then one "\tat frame" line
 * each.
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
