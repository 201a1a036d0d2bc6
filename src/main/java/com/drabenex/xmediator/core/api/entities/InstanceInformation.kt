/*
 * Identifies one instance by id, name and classname, with its ecpm.
 */
package com.drabenex.xmediator.core.api.entities

data class InstanceInformation(
    val id: String,
    val name: String,
    val classname: String,
    val ecpm: Float
)
