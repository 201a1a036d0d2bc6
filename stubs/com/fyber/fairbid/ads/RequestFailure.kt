// Stand-in for Digital Turbine FairBid (not served): why a request failed, and its message.
package com.fyber.fairbid.ads

enum class RequestFailure { UNKNOWN, NO_FILL, NETWORK_ERROR, TIMEOUT }

fun RequestFailure.toErrorMessage(): String = name.lowercase().replace('_', ' ')
