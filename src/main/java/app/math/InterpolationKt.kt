package app.math

import kotlin.math.roundToInt

/**
 * lerp - Linear intERPolation
 * @param start starting point
 * @param stop ending point
 * @param fraction distance between points from 0-1
 * @return the float between the start and stop points for the current fraction
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float =
    (1 - fraction) * start + fraction * stop

/**
 * Only the offset is rounded: lerpInt(0, 10, 0.26f) rounds 2.6 and gives 3.
 */
fun lerpInt(start: Int, stop: Int, fraction: Float): Int =
    start + ((stop - start) * fraction.toDouble()).roundToInt()
