/*
 * Holds one selectable network row shown on the testing screen.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation

data class NetworkUI(
    val id: String,
    val name: String,
    val isSelected: Boolean = false,
)
