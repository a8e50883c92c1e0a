package app.orientation

/**
 * @private
 * @param deviceOrientation Current rotation of the device from the default, upright state
 *      when in natural, portrait orientation.
 * @param screenOrientation current rotation of the screen from the default, upright state
 *        it is in natural, portrait orientation.
 */
internal data class OrientationState(
        val deviceOrientation: Orientation,
        val screenOrientation: Orientation)
