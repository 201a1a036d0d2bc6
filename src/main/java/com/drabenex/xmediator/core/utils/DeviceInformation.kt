/*
 * Derives a device id string by reading ANDROID_ID, hashing it with MD5 and returning the digest
 * as uppercase hex.
 */
package com.drabenex.xmediator.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

internal class DeviceInformation(private val context: Context) {

    @SuppressLint("HardwareIds")
    fun getDeviceId(): String {
        val androidId: String? = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )

        var id = ""
        // A null or empty ANDROID_ID skips hashing, so the method returns an empty string.
        if (!TextUtils.isEmpty(androidId)) {
            try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(androidId!!.toByteArray())
                val hashBytes = digest.digest()
                val hexString = StringBuilder()
                for (byte in hashBytes) {
                    // Masking makes each byte unsigned and the loop pads it to two digits: byte -1
                    // gives ff, and byte 10 gives a, which becomes 0a, so 16 bytes yield 32
                    // characters.
                    var hex = Integer.toHexString(0xFF and byte.toInt())
                    while (hex.length < 2) hex = "0$hex"
                    hexString.append(hex)
                }
                id = hexString.toString()
            } catch (ex: NoSuchAlgorithmException) {
                ex.printStackTrace()
            }
            id = id.uppercase(Locale.ROOT)
        }

        return id
    }
}
