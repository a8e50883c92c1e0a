package app.orientation

/**
 * @private
 * @param [this] Roundabout angle in degrees.
 * @return [this] rounded to a right angle like 90.
 */
internal fun Int.roundToRightAngle(): Int {
    // A remainder of exactly 45 rounds down, so 135 gives 90. 350 rounds to 360 and wraps to 0.
    val roundUpFlag = if (this % 90 > 45) 1 else 0
    val rightAngle = (this / 90 + roundUpFlag) * 90
    return rightAngle % 360
}
