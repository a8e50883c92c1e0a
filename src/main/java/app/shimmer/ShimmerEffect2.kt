/*
 * Describes a shimmer as an infinite animation spec plus mappings from progress to a sized brush
 * and an alpha.
 */
package app.shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush

interface ShimmerEffect2 {

    fun getAnimationSpec(): InfiniteRepeatableSpec<Float>

    fun createBrush(progress: Float, size: Size): Brush

    fun alphaForProgress(progress: Float): Float

    /**
     * The empty companion lets extension factories such as shimmer be called on the interface
     * name.
     */
    companion object
}
