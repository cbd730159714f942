/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the digest as lowercase hex.
 */
package app.util

import java.security.MessageDigest

object Sha1Hasher {

    fun sha1Hex(s: String): String {
        val md = MessageDigest.getInstance("SHA-1")
        md.update(s.toByteArray(Charsets.UTF_8))
        val bytes = md.digest()

        return toHex(bytes)
    }

    fun toHex(bytes: ByteArray): String {
        // Each byte becomes two digits, so a 20-byte digest gives 40 characters.
        return bytes.joinToString(separator = "") {
            "%02x".format(it)
        }
    }
}
