/*
 * Builds a file error message from the file, an optional second file and an optional reason, for
 * example "a -> b: denied".
 */
package io.util

import java.io.File

internal object FileMessages {
    @JvmStatic
    fun formatMessage(file: File, other: File?, reason: String?): String = buildString {
        append(file)
        if (other != null) {
            append(" -> ")
            append(other)
        }
        if (reason != null) {
            append(": ")
            append(reason)
        }
    }
}
