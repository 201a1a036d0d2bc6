/*
 * Defines the ad-network testing tools that the debugging suite can launch. Each nested object
 * pairs a marker class name with a button label resource, and opens its tool by looking up a
 * helper class and static method by reflection and invoking it with the activity. isAvailable lets
 * callers drop tools whose marker class cannot be loaded before they call open. Every open catches
 * its exceptions and logs a warning with a stack trace built by getStackTraceString. Only the
 * Google object then retries directly against the Mobile Ads SDK, wrapping its close listener in a
 * dynamic proxy.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain

import android.app.Activity
import android.content.Context
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure.debuggingSuite
import java.lang.reflect.Proxy

/**
 * classname is a fully-qualified class whose presence on the classpath marks the tool as usable,
 * and it is also matched against partner class names by TestingToolsService. Being sealed, the set
 * of tools is exactly the nested objects below.
 */
sealed class TestingTool (val classname: String, val displayNameResource: Int) {

    abstract fun open(activity: Activity)
    /**
     * Class.forName also initializes the class when it is found. Only ClassNotFoundException maps
     * to false, so other loading errors propagate to the caller.
     */
    fun isAvailable() = try {
        Class.forName(classname); true
    } catch (e: ClassNotFoundException) {
        false
    }

    /**
     * Utility function to get more info when throwable happens. It provides a detailed information
     * of what went wrong
     */
    internal fun getStackTraceString(throwable: Throwable): String {
        val elements: Array<StackTraceElement> = throwable.stackTrace

        val messageBuilder = StringBuilder()
        // Builds Java's usual trace layout without causes. For example, IllegalStateException("x")
        // with one frame yields "java.lang.IllegalStateException: x\n\tat Foo.bar(Foo.kt:1)\n",
        // and a null message prints as "null".
        messageBuilder.append(throwable.javaClass.name).append(": ").append(throwable.message).append("\n")
        for (element in elements) {
            messageBuilder.append("\tat ")
            messageBuilder.append(element).append("\n")
        }
        return messageBuilder.toString()
    }

    object LevelPlayTestingTool : TestingTool("com.drabenex.xmediator.mediation.levelplay.XMediatorLevelPlayMediation", R.string.com_weldedor_string_button_testing_tools_levelplay) {

        override fun open(activity: Activity) {
            try {
                // The helper is a top-level Kotlin function compiled into a static method of a
                // ...Kt class, so it is invoked with a null receiver, and reflection keeps the
                // adapter out of this module's compile-time dependencies.
                val extensionsClass = Class.forName("com.drabenex.xmediator.mediation.levelplay.LevelPlayExtensionsKt")
                val openTestSuite = extensionsClass.getMethod("openIntegrationTestSuite", Context::class.java)
                openTestSuite.invoke(null, activity)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open LevelPlay's Test Suite through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}" }
            }
        }
    }

    /**
     * TestingTool for Google Test Suite, using a callback to get notified when AdInspector is closed
     */
    object GoogleTestingTool : TestingTool("com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleAdManagerMediationNetwork", R.string.com_weldedor_string_button_testing_tools_google) {
        override fun open(activity: Activity) {
            try {
                val extensionsClass = Class.forName("com.drabenex.xmediator.mediation.google_ads.utils.AdInspectorUtilsKt")
                val openAdInspector = extensionsClass.getMethod("openAdInspector", Context::class.java, Runnable::class.java)
                // The adapter runs this Runnable when the inspector closes, which only logs a
                // debug line.
                val onCloseCallback = createClosedCallback()
                openAdInspector.invoke(null, activity, onCloseCallback)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open Google's AdInspector through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}" }
                openFallbackAdInspector(activity)
            }
        }

        private fun createClosedCallback(): Runnable = Runnable { logAdInspectorClosed() }

        private fun openFallbackAdInspector(activity: Activity) = try {
            XMediatorLogger.debug(Category.debuggingSuite) { "Attempting to open Google's AdInspector using fallback" }

            val methodName = "openAdInspector"
            // The SDK's classes are resolved by name, so an app without it gets the warning below.
            val listenerClass = Class.forName("com.google.android.gms.ads.OnAdInspectorClosedListener")
            val method = Class.forName("com.google.android.gms.ads.MobileAds").getMethod(methodName, Context::class.java, listenerClass)

            // The listener interface exists only at runtime, so a proxy implements it. It runs the
            // close callback for onAdInspectorClosed and returns null for every call.
            val closedListener = Proxy.newProxyInstance(
                listenerClass.classLoader,
                arrayOf(listenerClass)
            ) { _, method, _ ->
                if (method.name == "onAdInspectorClosed") createClosedCallback().run()
                null
            }
            // A failure here is only logged, and no further attempt is made.
            method.invoke(null, activity, closedListener)
        } catch (e: Exception) {
            XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open Google's AdInspector using fallback: ${e.message}" }
        }

        private fun logAdInspectorClosed() = XMediatorLogger.debug(Category.debuggingSuite) { "Google's AdInspector closed." }
    }

    /**
     * TestingTool for Max Mediation Debugger
     */
    object MaxTestingTool : TestingTool("com.drabenex.xmediator.mediation.applovin.XMediatorMaxPostbidMediationNetwork", R.string.com_weldedor_string_button_testing_tools_max) {
        override fun open(activity: Activity) {
            try {
                val extensionsClass = Class.forName("com.drabenex.xmediator.mediation.applovin.max.MaxDebuggerUtilsKt")
                val openMediationDebugger = extensionsClass.getMethod("openMediationDebugger", Context::class.java)
                openMediationDebugger.invoke(null, activity)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open Max's Mediation Debugger through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}" }
            }
        }
    }

    /**
     * TestingTool for Fair Bid Test Suite
     */
    object FairBidTestingTool : TestingTool("com.drabenex.xmediator.mediation.fairbid.XMediatorFairBidPostbidMediationNetwork", R.string.com_weldedor_string_button_testing_tools_fairbid) {
        override fun open(activity: Activity) {
            try {
                val extensionsClass = Class.forName("com.drabenex.xmediator.mediation.fairbid.utils.TestSuiteUtilsKt")
                // This lookup asks for an Activity parameter rather than a Context, so the
                // signature must match the helper exactly.
                val openTestSuite = extensionsClass.getMethod("openTestSuite", Activity::class.java)
                openTestSuite.invoke(null, activity)
            } catch (e: Exception) {
                XMediatorLogger.warning(Category.debuggingSuite) { "Couldn't open FairBid Test Suite through adapter: ${e.message}, stacktrace: ${getStackTraceString(e)}" }
            }
        }
    }
}
