/*
 * Stores a bulk log endpoint with its token and checks the endpoint by building an OkHttp URL from
 * it.
 */
package com.drabenex.xmediator.core.utils.logging.config

import okhttp3.HttpUrl

internal class ServerConfiguration(bulkEndpoint: String, val token: String) {

    val endpoint: String = bulkEndpoint

    fun isValidUrl(): Boolean {
        // Any exception from the builder, such as an unknown scheme or an empty host, makes this
        // false.
        return runCatching {
            HttpUrl.Builder()
                .scheme(endpoint.substringBefore("://"))
                .host(endpoint.substringAfter("://").substringBefore("/"))
                .build()
        }.isSuccess
    }
}
