/*
 * Copies or fully reads InputStreams through a fixed buffer, on the caller's thread.
 */
package io.util

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream

object StreamUtils {

    /**
     * Loops until read returns -1, and a zero-byte read keeps looping. The total is kept as a Long
     * so that counts past the Int range stay correct.
     */
    fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
        var bytesCopied: Long = 0
        val buffer = ByteArray(bufferSize)
        var bytes = read(buffer)
        while (bytes >= 0) {
            out.write(buffer, 0, bytes)
            bytesCopied += bytes
            bytes = read(buffer)
        }
        return bytesCopied
    }

    fun InputStream.readAllBytes(): ByteArray {
        // The starting capacity is at least DEFAULT_BUFFER_SIZE, and larger when available()
        // reports more bytes.
        val buf = ByteArrayOutputStream(Math.max(DEFAULT_BUFFER_SIZE, available()))
        copyTo(buf)
        return buf.toByteArray()
    }
}
