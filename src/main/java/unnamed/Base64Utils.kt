/*
 * Thin wrappers over Bouncy Castle's Base64 codec; decodeString turns the text into UTF-8 bytes
 * first, and encode2 returns the encoded characters as bytes.
 */
package unnamed

import org.bouncycastle.util.encoders.Base64

object Base64Utils {
    fun decodeString(encoded: String?): ByteArray {
        return decode2(encoded?.toByteArray())
    }

    fun decode2(encoded: ByteArray?): ByteArray {
        return Base64.decode(encoded)
    }

    fun encode2(data: ByteArray?): ByteArray {
        return Base64.encode(data)
    }

    fun encodeToString(encoded: ByteArray): String {
        return Base64.toBase64String(encoded)
    }
}
