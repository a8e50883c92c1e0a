package shape.corner

import geometry.Size
import unit.Density

interface CornerSize {

    /**
     * Returns the corner radius in pixels for a shape of the given size.
     */
    fun toPixels(shapeSize: Size, density: Density): Float
}
