package unnamed

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * A collection of digest utils
 */
object DigestUtils {
    /**
     * MD5 digest
     *
     * @param data the binary to be hashed.
     * @return the MD5 hash code, null if the algorithm is not available.
     */

    fun md5(data: ByteArray): ByteArray? {
        // Returns 16 bytes, or null if the provider lacks MD5.
        return digest(data, "MD5")
    }


    /**
     * A fresh MessageDigest per call, so concurrent callers share no state. Returns null for an
     * unknown algorithm name instead of throwing.
     */
    fun digest(data: ByteArray, algorithm: String): ByteArray? {
        try {
            val messageDigest = MessageDigest.getInstance(algorithm)
            messageDigest.update(data)
            return messageDigest.digest()
        } catch (e: NoSuchAlgorithmException) {
            return null
        }

    }


    /**
     * SHA-1 digest
     *
     * @param data the binary to be hashed.
     * @return the SHA1 hash code, null if the algorithm is not available.
     */

    fun sha1(data: ByteArray): ByteArray? {
        // Returns 20 bytes, or null when unavailable.
        return digest(data, "SHA-1")
    }

    /**
     * SHA-256 digest
     *
     * @param data the binary to be hashed.
     * @return the SHA-256 hash code, null if the algorithm is not available.
     */

    fun sha256(data: ByteArray): ByteArray? {
        // Returns 32 bytes, or null when unavailable.
        return digest(data, "SHA-256")
    }
}
