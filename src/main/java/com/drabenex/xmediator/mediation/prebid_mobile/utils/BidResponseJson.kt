/*
 * Wraps one ad markup and its size in a minimal bid response JSON string. toJson builds the
 * structure from the inside out: targeting goes in ext.prebid, ext goes in a bid, the bid goes in
 * a bid array, and that array goes in a seatbid array. The MD5 of the markup serves as both the
 * top-level id and hb_cache_id. The result has the shape
 * {seatbid:[{bid:[{adm,w,h,ext:{prebid:{targeting}}}]}],id}.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.utils

import java.math.BigInteger
import java.security.MessageDigest
import org.json.JSONArray
import org.json.JSONObject

class BidResponseJson(
    private val adm: String,
    private val width: Int,
    private val height: Int
) {

    private fun createBid(adm: String, width: Int, height: Int, extJson: JSONObject): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("adm", adm)
        jsonObject.put("w", width)
        jsonObject.put("h", height)
        jsonObject.put("ext", extJson)

        return jsonObject
    }

    private fun createTargeting(width: Int, height: Int, md5: String): JSONObject {
        val jsonObject = JSONObject()

        // hb_size joins the two sizes, so 320 and 50 give 320x50. The second hb_bidder put
        // replaces the first, so the object ends up holding openx.
        jsonObject.put("hb_pb", "0.0")
        jsonObject.put("hb_bidder", "custom")
        jsonObject.put("hb_cache_id", md5)
        jsonObject.put("hb_size", "${width}x${height}")
        jsonObject.put("hb_bidder", "openx")
        jsonObject.put("hb_bidder_openx", "openx")

        return jsonObject
    }

    private fun md5(str: String): String {
        val md = MessageDigest.getInstance("MD5")
        val bigInt = BigInteger(1, md.digest(str.toByteArray()))
        // Sign 1 makes BigInteger read the 16 digest bytes as non-negative. %032x pads with
        // leading zeros, so the hex string is always 32 characters, even when the leading bytes
        // are zero.
        return String.format("%032x", bigInt)
    }

    fun toJson(): String {
        val targeting = JSONObject()
        // The same hash is computed once and reused for the top-level id and the targeting cache
        // id.
        val md5 = md5(adm)
        targeting.put("targeting", createTargeting(width, height, md5))

        val prebid = JSONObject()
        prebid.put("prebid", targeting)

        val bidObject = createBid(adm, width, height, prebid)

        val bidArray = JSONArray()
        bidArray.put(bidObject)

        val bid = JSONObject()
        bid.put("bid", bidArray)

        val seatBidArray = JSONArray()
        seatBidArray.put(bid)

        val jsonObject = JSONObject()
        jsonObject.put("seatbid", seatBidArray)
        jsonObject.put("id", md5)

        return jsonObject.toString()
    }
}
