package app.orientation

/**
 * @private
 * @param screenOrientation The rotation of the screen from the orientation where it is naturally.
 * @param cameraOrientation The number of clock-wise degrees the camera is rotated from its
 * orientation through it's axis perpendicular to the screen.
 * @param cameraIsMirrored True if the image from the camera is mirrored.
 * @return Rotation from the camera image to the screen.
 */
internal fun getCameraToScreen(
        screenOrientation: Orientation,
        cameraOrientation: Orientation,
        cameraIsMirrored: Boolean): Orientation {
    val screenDegrees = screenOrientation.degrees.toInt()
    val cameraDegrees = cameraOrientation.degrees.toInt()

    // Kotlin's % keeps the dividend's sign, so the plain branch adds 360 first. For example,
    // camera 0 and screen 270 give (-270 + 360) % 360 = 90. Inputs are assumed to be within
    // 0..360.
    val cameraToScreenDegrees =
            if (cameraIsMirrored)
                (360 - (cameraDegrees + screenDegrees) % 360) % 360
            else
                (cameraDegrees - screenDegrees + 360) % 360

    return cameraToScreenDegrees.toOrientation()
}

/**
 * @private
 * @param deviceOrientation The rotation of the device from the orientation where it is naturally
 * in a portrait orientation.
 * @param cameraOrientation The number of clock-wise degrees the camera is rotated from its
 * orientation through it's axis perpendicular to the screen.
 * @param cameraIsMirrored True if the image from the camera is mirrored.
 * @return Rotation of the camera to the device when the device is held naturally in portrait
 * orientation.
 */
internal fun getCameraToDevice(
        deviceOrientation: Orientation,
        cameraOrientation: Orientation,
        cameraIsMirrored: Boolean): Orientation {
    val deviceDegrees = deviceOrientation.degrees.toInt()
    val cameraDegrees = cameraOrientation.degrees.toInt()

    // The mirrored branch subtracts the device angle and the plain branch adds it. For example,
    // camera 90, device 270, not mirrored gives 0.
    val cameraToDeviceDegrees =
            if (cameraIsMirrored)
                (cameraDegrees - deviceDegrees + 360) % 360 // Mirrored
            else
                (cameraDegrees + deviceDegrees) % 360

    // The result lies in 1..360, and a 0 sum becomes 360, which toOrientation() maps to Zero. A
    // sum of 90 gives 270.
    return (360 - cameraToDeviceDegrees).toOrientation()
}

/**
 * @private
 * @param screenOrientation The rotation of the screen from the orientation where it is naturally.
 * @param cameraOrientation The number of clock-wise degrees the camera is rotated from its
 * orientation through it's axis perpendicular to the screen.
 * @param cameraIsMirrored True if the image from the camera is mirrored.
 * @return Rotation of the image on the display.
 */
internal fun getDisplayRotation(
        screenOrientation: Orientation,
        cameraOrientation: Orientation,
        cameraIsMirrored: Boolean): Orientation {
    val deviceDegrees = screenOrientation.degrees.toInt()
    val cameraDegrees = cameraOrientation.degrees.toInt()

    // Adding 720 keeps the sum non-negative after the mirrored negation and the camera
    // subtraction. For example, mirrored, screen 270, camera 270 gives (-270 + 720 - 270) % 360 =
    // 180.
    val displayRotationDegrees = (
            (deviceDegrees * if (cameraIsMirrored) -1 else 1) + 360 * 2 - cameraDegrees) % 360

    return displayRotationDegrees.toOrientation()
}
