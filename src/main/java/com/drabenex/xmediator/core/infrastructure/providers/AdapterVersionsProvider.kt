package com.drabenex.xmediator.core.infrastructure.providers

import com.drabenex.xmediator.core.domain.initialization.entities.Partner
import com.drabenex.xmediator.core.utils.XMediatorToggles

/**
 * The versions of the configured networks' adapters by class name, as their artifacts declare them
 * (Implementation-Version); adapters that declare none are left out.
 */
class AdapterVersionsProvider(private val partners: () -> List<Partner>) {
    fun getAdapterVersions(): Map<String, String> =
        if (!XMediatorToggles.adapterVersionsEnabled) emptyMap()
        else partners().mapNotNull { partner ->
            runCatching { Class.forName(partner.className).`package`?.implementationVersion }.getOrNull()
                ?.let { partner.className to it }
        }.toMap()
}
