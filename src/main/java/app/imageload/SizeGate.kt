package app.imageload

import coil.size.Size

/**
 * Checks whether a [Size] is allowed.
 */
interface SizeGate {
    /**
     * Returns true if [size] is allowed.
     *
     * @param size of an image
     */
    fun isSizeAllowed(size: Size): Boolean

    /**
     * Returns true if the gate is enabled.
     */
    fun isEnabled(): Boolean
}
