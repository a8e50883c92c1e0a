/*
 * Fixed snapshot of one camera's id, lens position, orientation and whether it is mirrored.
 */
package camera.characteristics

import orientation.CameraOrientation

data class Characteristics(
    val cameraId: Int,
    val lensPosition: LensPosition,
    val cameraOrientation: CameraOrientation,
    val isMirrored: Boolean,
)
