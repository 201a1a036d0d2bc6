/*
 * Callable action that calls the banner's notifyLoadErrorAlreadyUsed when invoked.
 */
package com.drabenex.xmediator.core.api

internal class BannerLoadErrorAlreadyUsedAction(private val banner: Banner) : () -> Unit {
    override fun invoke() {
        banner.notifyLoadErrorAlreadyUsed()
    }
}
