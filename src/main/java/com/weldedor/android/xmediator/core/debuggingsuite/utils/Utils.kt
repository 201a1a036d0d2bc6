/*
 * Shared helpers for the debugging suite: a toolbar share button, a plain-text share chooser, a
 * repeating tick flow, JSON formatting and dp-to-pixel conversion.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.utils

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import com.google.gson.GsonBuilder
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.main.view.widget.X3MToolbar
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow
import kotlin.time.Duration

fun X3MToolbar.Buttons.addShareButton(onClick: () -> Unit) {
    button {
        id = R.id.button_share
        icon = R.drawable.com_weldedor_drawable_share
        contentDescription = R.string.com_weldedor_string_share
        action = { onClick() }
    }
}

internal fun Activity.share(title: String, content: String) {
    Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, content)
        type = "text/plain"
        // The intent is started from inside apply, once its action, text and type are set.
        startActivity(Intent.createChooser(this, title))
    }
}

/**
 * Emits once after initialDelay, then after each period without end; conflate keeps at most the
 * latest tick for a slow collector, so missed ticks do not pile up.
 */
internal fun tickerFlow(period: Duration, initialDelay: Duration = Duration.ZERO): Flow<Unit> = flow {
    delay(initialDelay)
    emit(Unit)
    while (true) {
        delay(period)
        emit(Unit)
    }
}.conflate()

fun Any.toJsonString(): String {
    // Builds a new pretty-printing Gson on every call.
    return GsonBuilder().setPrettyPrinting().create().toJson(this)
}

/**
 * Scales by the system display density and truncates, for example 16 at 2.625 gives 42.
 */
internal fun Int.toPx(): Int {
    return this.times(Resources.getSystem().displayMetrics.density).toInt()
}
