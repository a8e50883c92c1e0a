/*
 * Converts a corner radius to pixels from shape size and density.
 */
package shape.corner

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

interface CornerSize {

    fun toPixels(shapeSize: Size, density: Density): Float
}
