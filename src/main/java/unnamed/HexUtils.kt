/*
 * Converts between byte arrays and lowercase hex strings, two characters per byte.
 */
package unnamed

object HexUtils {

    fun hexToByte(hex: String): Byte {
        return ((Integer.parseInt(hex, 16)).toByte())
    }

    fun bytesToHex(bytes: ByteArray): String {
        val builder = StringBuilder()
        for (aByte in bytes) {
            builder.append(String.format("%02x", aByte.toInt() and 0xFF))
        }
        return builder.toString()
    }

    fun hexToBytes(hex: String): ByteArray {
        // An odd-length input gets a leading zero, so "abc" becomes "0abc" and decodes to the
        // bytes 0x0a and 0xbc.
        val paddedHex = if (hex.length % 2 == 1) "0$hex" else hex
        return ByteArray(paddedHex.length / 2) { idx ->
            hexToByte(paddedHex.substring(idx * 2, idx * 2 + 2))
        }
    }

}
