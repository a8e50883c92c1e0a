package app.imageload

import coil.size.Size

/**
 * [SizeGate] that gives the same answer for every [Size].
 *
 * @property allowHardware returned by every check.
 */
class FixedSizeGate(private val allowHardware: Boolean) : SizeGate {

    /**
     * The size is ignored; both checks return allowHardware.
     */
    override fun isSizeAllowed(size: Size) = allowHardware

    override fun isEnabled() = allowHardware
}
