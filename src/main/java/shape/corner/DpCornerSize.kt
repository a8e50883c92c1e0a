/*
 * A fixed corner radius in Dp that ignores the shape size and scales only with density. Two
 * instances are equal when their Dp values match.
 */
package shape.corner

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class DpCornerSize
internal constructor(private val size: Dp) : CornerSize {

    // Example: 8.dp at density 2.0 gives 16px.
    override fun toPixels(shapeSize: Size, density: Density): Float =
        with(density) { size.toPx() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DpCornerSize) return false

        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = ${size.value}.dp)"
    }
}
