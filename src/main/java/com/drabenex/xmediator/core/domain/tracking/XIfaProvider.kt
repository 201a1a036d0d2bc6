package com.drabenex.xmediator.core.domain.tracking

import android.content.Context
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The SDK's own id for this installation (XIFA): made on first use, then kept in the app's
 * preferences.
 */
internal class XIfaProvider(context: Context) {
    private val preferences = context.getSharedPreferences("com_drabenex_xmediator", Context.MODE_PRIVATE)

    suspend fun fetchXifa(): String = withContext(Dispatchers.IO) {
        preferences.getString("xifa", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("xifa", it).apply() }
    }
}
