/*
 * Gives callers the stream's internal array without the copy that toByteArray makes.
 */
package io.util

import java.io.ByteArrayOutputStream

class ExposedByteArrayOutputStream(size: Int) : ByteArrayOutputStream(size) {

    /**
     * Only the first size() bytes hold written data; the rest is spare capacity.
     */
    fun getBuffer(): ByteArray = buf
}
