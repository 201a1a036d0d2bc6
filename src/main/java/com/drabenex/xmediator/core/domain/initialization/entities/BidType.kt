/*
 * The two creative formats a bid can carry: MRAID or VAST.
 */
package com.drabenex.xmediator.core.domain.initialization.entities

enum class BidType { MRAID, VAST }
