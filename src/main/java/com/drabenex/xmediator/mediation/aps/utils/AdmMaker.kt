/*
 * Turns a bid's custom targeting map into ad markup as a single-entry map: a video ad URL under
 * "bid_adm_url" or an HTML banner snippet under "bid_adm". Which one is decided once, at
 * construction, by whether the targeting holds the "amzn_vid" key.
 */
package com.drabenex.xmediator.mediation.aps.utils

import java.util.UUID

internal class AdmMaker(private val customTargeting: Map<String, String?>) {

    /**
     * Checks the key, not its value, so "amzn_vid" mapped to null still selects the video path and
     * is filled in as an empty string.
     */
    private val hasVideoId = customTargeting.containsKey("amzn_vid")

    private val videoAdmUrlTemplate: String = "https://aax.amazon-adsystem.com/e/msdk/vast?b={amzn_vid}&rnd={rnd}&ps={amznslots_vid}"

    private val bidAdmTemplate: String =
        """<div style="display:inline-block">
    <div id="__dtbAd__" style="overflow:hidden;">
        <!--Placeholder for the Ad -->  
    </div>
    <script type="text/javascript" src="mraid.js"></script>
     <script type="text/javascript" src="https://c.amazon-adsystem.com/dtb-m.js"> </script>
    <script type="text/javascript">
        amzn.dtb.loadAd(
            "{amznslots}",
            "{amzn_b}",
            "{amzn_h}",
            false,
            {
                skadn: "{amzn_skadn}"
            }
        );
    </script>
</div>"""

    private fun buildBidAdm(): String {
        return bidAdmTemplate
            .replace("{amznslots}", lookupOrEmpty("amznslots"))
            .replace("{amzn_b}", lookupOrEmpty("amzn_b"))
            .replace("{amzn_h}", lookupOrEmpty("amzn_h"))
            .replace("{amzn_skadn}", lookupOrEmpty("amzn_skadn"))
    }

    /**
     * A missing key and a null value both become an empty string, so a template never receives
     * "null".
     */
    private fun lookupOrEmpty(key: String) = customTargeting[key] ?: ""

    private fun buildVideoAdmUrl(): String {
        return videoAdmUrlTemplate
            .replace("{amzn_vid}", lookupOrEmpty("amzn_vid"))
            .replace("{amznslots_vid}", lookupOrEmpty("amznslots_vid"))
            .replace("{rnd}", UUID.randomUUID().toString())
    }

    /**
     * Example: {"amzn_vid" to "v1", "amznslots_vid" to "s1"} gives one "bid_adm_url" entry with
     * b=v1 and ps=s1.
     */
    fun createAdmMap(): Map<String, String> {
        return if (hasVideoId) {
            mapOf("bid_adm_url" to buildVideoAdmUrl())
        } else {
            mapOf("bid_adm" to buildBidAdm())
        }
    }
}
