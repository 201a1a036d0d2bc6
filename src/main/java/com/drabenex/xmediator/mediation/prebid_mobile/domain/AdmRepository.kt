/*
 * Fetches a string from a URL and gives the callback either an HttpError or that string.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.HttpError

interface AdmRepository {
    fun fetchAdm(url: String, callback: (Either<HttpError, String>) -> Unit)
}
