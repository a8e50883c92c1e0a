/*
 * A corner radius given as a percent of the shape's smaller side. The percent is validated once at
 * construction and compared by value.
 */
package shape.corner

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

internal class PercentCornerSize
internal constructor(private val percent: Float) : CornerSize {

    init {
        // Both bounds are inclusive, so 0 and 100 are accepted.
        if (percent < 0f || percent > 100f)
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
    }

    // Example: 50% on a 200x80 shape gives 80 * 0.5 = 40px.
    override fun toPixels(shapeSize: Size, density: Density): Float =
        shapeSize.minDimension * (percent / 100f)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false

        // Float.compareTo keeps equality consistent with hashCode, which is built from the same
        // float.
        if (percent.compareTo(other.percent) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        return percent.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = $percent%)"
    }
}
