/*
 * Holds lazily built infinite float animation specs for shimmer; the restarting one is what
 * getShimmerAnimationSpec hands out.
 */
package app.shimmer

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

object ShimmerDefaults {

    /**
     * Each cycle waits 200 ms and runs 600 ms, then plays back in the opposite direction.
     */
    private val reverseSpec: InfiniteRepeatableSpec<Float> by lazy {
        infiniteRepeatable(
            animation = tween(
                durationMillis = 600,
                delayMillis = 200,
            ),
            repeatMode = RepeatMode.Reverse,
        )
    }

    /**
     * Each pass waits 200 ms and then runs 1700 ms, so one pass takes 1900 ms before jumping back
     * to the start.
     */
    private val restartSpec: InfiniteRepeatableSpec<Float> by lazy {
        infiniteRepeatable(
            animation = tween(
                durationMillis = 1700,
                delayMillis = 200,
            ),
            repeatMode = RepeatMode.Restart,
        )
    }

    fun getShimmerAnimationSpec(): InfiniteRepeatableSpec<Float> = restartSpec
}
