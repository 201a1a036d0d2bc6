package app.remote.input

import android.util.Log

/** Writes this value to the debug log of the TV connection. */
fun Any?.log() {
    Log.d("AndroidTvRemote", toString())
}
