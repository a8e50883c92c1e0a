/*
 * Reads the platform camera info for one camera id and turns it into a Characteristics value,
 * mapping the facing to a lens position and the degrees to an orientation.
 */
package camera.characteristics

import android.hardware.Camera
import orientation.OrientationConverter

object CameraCharacteristicsFactory {

    @JvmStatic
    fun getCharacteristics(cameraId: Int): Characteristics {
        val cameraInfo = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, cameraInfo)
        // Mirroring comes from this position: only a front lens counts as mirrored.
        val lensPosition = LensPositionMapper.fromFacing(cameraInfo.facing)
        return Characteristics(
            cameraId = cameraId,
            lensPosition = lensPosition,
            cameraOrientation = OrientationConverter.fromDegrees(cameraInfo.orientation),
            isMirrored = (lensPosition == LensPosition.FRONT)
        )
    }

}
