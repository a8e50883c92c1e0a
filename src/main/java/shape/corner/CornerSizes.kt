/*
 * Builds CornerSize values: a constant zero, a percent of the shape's smaller side, or a fixed Dp.
 */
package shape.corner

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

object CornerSizes {

    val ZeroCornerSize: CornerSize = object : CornerSize {
        override fun toPixels(shapeSize: Size, density: Density): Float = 0.0f

        override fun toString(): String = "ZeroCornerSize"
    }

    /**
     * Percents outside 0..100 make the PercentCornerSize constructor throw
     * IllegalArgumentException.
     */
    fun fromPercent(percent: Int): CornerSize {
        return PercentCornerSize(percent.toFloat())
    }

    fun fromDp(size: Dp): CornerSize {
        return DpCornerSize(size)
    }
}
