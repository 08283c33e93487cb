/*
 * Computes the MD5 of a string as 32 lowercase hex characters, and logs and returns an empty
 * string if MD5 is unavailable.
 */
package com.lanmenia.mapontracker.utils

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import timber.log.Timber

fun String.md5(): String {
    try {
        val md = MessageDigest.getInstance("MD5")
        md.update(this.toByteArray())
        val digest = md.digest()
        val stringBuffer = StringBuffer()

        for (aDigest in digest) {
            // Masking with 0xFF turns a byte of -1 into 255, giving "ff". The loop pads values
            // below 16, so 10 becomes "0a".
            var h = Integer.toHexString(0xFF and aDigest.toInt())
            while (h.length < 2)
                h = "0$h"
            stringBuffer.append(h)
        }

        return stringBuffer.toString()
    } catch (e: NoSuchAlgorithmException) {
        Timber.d("Failed with NoSuchAlgorithmException: " + e.localizedMessage)
    }

    return ""
}
