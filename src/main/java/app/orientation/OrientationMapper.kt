package app.orientation

/**
 * @param [this] Angle in degrees: 0, 90, 180, 270 or 360.
 * @return [this] converted to the internally-used absolute Orientation.
 * @throws IllegalArgumentException Input cannot be represented as a right angle.
 */
internal fun Int.toOrientation(): Orientation {
    // Only exact values match. 360 is accepted as 0 so results of 360 - 0 work, while -90 or 450
    // throw.
    return when (this) {
        0, 360 -> Orientation.Flipped.Zero
        90 -> Orientation.Upright.Quarter
        180 -> Orientation.Flipped.Half
        270 -> Orientation.Upright.Threequarter
        else -> throw IllegalArgumentException("Cannot convert $this to absolute Orientation.")
    }
}
