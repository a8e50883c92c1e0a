/*
 * Adds a ShimmerEffect2 companion factory that builds a ShimmerEffect using the default restarting
 * spec and a progressForMaxAlpha of 0.6.
 */
package app.shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.graphics.Color

fun ShimmerEffect2.Companion.shimmer(
    highlightColor: Color,
    animationSpec: InfiniteRepeatableSpec<Float> = ShimmerDefaults.getShimmerAnimationSpec(),
    progressForMaxAlpha: Float = 0.6f,
): ShimmerEffect2 {
    return ShimmerEffect(
        highlightColor,
        animationSpec,
        progressForMaxAlpha,
    )
}
