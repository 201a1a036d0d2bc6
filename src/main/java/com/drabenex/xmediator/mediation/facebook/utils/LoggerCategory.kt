/*
 * Adds a Facebook logging category to Category.Companion, backed by one shared instance.
 */
package com.drabenex.xmediator.mediation.facebook.utils

import com.drabenex.xmediator.core.utils.logging.Category

private val facebookCategory = Category("NW-FACEBOOK")

internal val Category.Companion.Facebook: Category
    get() {
        return facebookCategory
    }
