package com.drabenex.xmediator.core.domain.cmp

/**
 * The consent-management platform the app ships, found by its class name as the networks are
 * and made once; none when the app ships none.
 */
internal object CmpDependencies {
    private const val GOOGLE_UMP = "com.drabenex.xmediator.mediation.google_ads.XMediatorGoogleUMPCMPProvider"

    private val provider: CMPProvider? by lazy {
        runCatching { Class.forName(GOOGLE_UMP).getDeclaredConstructor().newInstance() as CMPProvider }.getOrNull()
    }

    val instance = CMPProviderFactory { provider }
}
