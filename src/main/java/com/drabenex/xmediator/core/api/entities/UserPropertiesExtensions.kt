/*
 * Rebuilds custom properties through the editor and returns the same, now mutated, UserProperties
 * instance.
 */
package com.drabenex.xmediator.core.api.entities

infix fun UserProperties.editCustomPropertiesOf(editor: CustomPropertiesEditor): UserProperties =
    apply {
        this.customProperties = CustomProperties.Builder(customProperties.all).apply(editor::edit).build()
    }
