package shape.corner

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object RoundedCornerShapes {

    /**
     * This is a getter, not an initializer, because defaultShape is declared later and would still
     * be null while the object initializes.
     */
    val default: RoundedCornerShape
        get() = defaultShape

    /**
     * Create a [RoundedCornerShape] using the same [percent] for all four corners
     */
    fun fromPercent(percent: Int): RoundedCornerShape {
        // Throws IllegalArgumentException when percent is outside 0..100.
        return fromCornerSize(CornerSizes.fromPercent(percent))
    }

    /**
     * Create a [RoundedCornerShape] using the [percent]s
     */
    fun fromPercents(
        topStartPercent: Int = 0,
        topEndPercent: Int = 0,
        bottomEndPercent: Int = 0,
        bottomStartPercent: Int = 0
    ): RoundedCornerShape {
        // Each percent must be within 0..100, or construction throws.
        return RoundedCornerShape(
            CornerSizes.fromPercent(topStartPercent),
            CornerSizes.fromPercent(topEndPercent),
            CornerSizes.fromPercent(bottomEndPercent),
            CornerSizes.fromPercent(bottomStartPercent)
        )
    }

    /**
     * Create a [RoundedCornerShape] using the [corner] for all corners
     */
    fun fromCornerSize(corner: CornerSize): RoundedCornerShape {
        return RoundedCornerShape(corner, corner, corner, corner)
    }

    /**
     * Create a [RoundedCornerShape] using the [size] as a [Dp].
     */
    fun fromDp(size: Dp): RoundedCornerShape {
        return fromCornerSize(CornerSizes.fromDp(size))
    }

    /**
     * Create a [RoundedCornerShape] with different [Dp] for each of the corners
     */
    fun fromDps(
        topStart: Dp = 0.dp,
        topEnd: Dp = 0.dp,
        bottomEnd: Dp = 0.dp,
        bottomStart: Dp = 0.dp
    ): RoundedCornerShape {
        // Omitted corners default to 0.dp and stay square.
        return RoundedCornerShape(
            CornerSizes.fromDp(topStart),
            CornerSizes.fromDp(topEnd),
            CornerSizes.fromDp(bottomEnd),
            CornerSizes.fromDp(bottomStart)
        )
    }

    /**
     * 50 percent of the shorter side rounds the short ends into semicircles. A square becomes a
     * circle.
     */
    private val defaultShape: RoundedCornerShape = fromPercent(50)
}
