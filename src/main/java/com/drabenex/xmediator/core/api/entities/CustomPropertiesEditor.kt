/*
 * A single-method interface, so a lambda can fill the CustomProperties.Builder it receives.
 */
package com.drabenex.xmediator.core.api.entities

fun interface CustomPropertiesEditor {
    fun edit(builder: CustomProperties.Builder)
}
