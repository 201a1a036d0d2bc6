/*
 * Builds a network logo URL from the name and loads it.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

fun RemoteImageView.setNetworkImageUrlByName(name: String) {
    setImageUrl("https://images.example/networks/$name.png")
}
