package app.imageload

import coil.size.Scale
import coil.size.Size

/**
 * [SizeGate] that allows a [Size] whose width and height are both undefined or larger than 100 pixels.
 */
class LargeSizeGate(logger: Logger) : SizeGate {

    /**
     * Undefined dimensions map to Int.MAX_VALUE under FIT, so they always pass the 100-pixel
     * check.
     */
    override fun isSizeAllowed(size: Size) = size.width.getDimensionOrDefault(Scale.FIT) > 100 &&
        size.height.getDimensionOrDefault(Scale.FIT) > 100

    override fun isEnabled() = HardwareBitmapCheck.isAllowed(null)
}
