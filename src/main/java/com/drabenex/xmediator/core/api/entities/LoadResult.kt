package com.drabenex.xmediator.core.api.entities

/**
 * isSuccessful is set once at construction and depends only on whether instances holds an
 * InstanceResult.Success; successResultOrNull returns the first one in list order.
 */
data class LoadResult internal constructor(
    /**
     * The id of the evaluated waterfall.
     */
    val waterfallId: String,
    /**
     * The list of tried instances.
     */
    val instances: List<InstanceResult>,
    /**
     * The id of the ad lifecycle.
     */
    val lifecycleId: String,
    /**
     * The schema of this map may have not been yet declared so take about updating it
     * and strictly follow the agreed properties naming to avoid unintentional collisions.
     */
    val extras: Map<String, Any?>,
) {
    /**
     * Whether loading an ad was successful or not.
     */
    val isSuccessful: Boolean = successResultOrNull() != null

    /**
     * The [InstanceResult.Success] or null if there are no successful results.
     */
    fun successResultOrNull(): InstanceResult.Success? = instances.filterIsInstance<InstanceResult.Success>().firstOrNull()
}
