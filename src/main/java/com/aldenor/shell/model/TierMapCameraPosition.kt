package com.aldenor.shell.model

/**
 * Represents the position of the map camera.
 *
 * @property lat The latitude of the camera position.
 * @property lng The longitude of the camera position.
 * @property animate If true, the camera view move animates.
 * @property zoomLevel The zoom level of the camera.
 * @property paddingBottom The bottom padding of the map.
 * @property animationDuration duration of the camera animation
 * @property pitch The pitch angle of the position of the camera.
 */
data class TierMapCameraPosition(
    val lat: Double? = null,
    val lng: Double? = null,
    val animate: Boolean = true,
    val zoomLevel: Double? = null,
    val paddingBottom: Double? = 0.0,
    val animationDuration: Long? = null,
    val pitch: Double? = null
)
