package app.resources2

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.SparseIntArray
import android.view.Surface
import androidx.fragment.app.FragmentActivity
import timber.log.Timber

/**
 * Utility class for calculating camera orientation
 */
object CameraOrientation {
    private val ROTATION_DEGREES = SparseIntArray().apply {
        // Maps each display rotation to a degree offset: Surface.ROTATION_0 gives 90, not 0.
        append(Surface.ROTATION_0, 90)
        append(Surface.ROTATION_90, 0)
        append(Surface.ROTATION_180, 270)
        append(Surface.ROTATION_270, 180)
    }

    /**
     * Calculates the display orientation for camera preview based on the provided `cameraId`,
     * `activity`, and `isFrontFacing` flag.
     *
     * @param cameraId The unique identifier of the camera.
     * @param activity The FragmentActivity associated with the camera.
     * @param isFrontFacing Indicates whether the camera is facing the front.
     * @return The calculated display orientation degree for camera preview. This method returns 0 if a [CameraAccessException] occurs.
     */
    fun getCameraOrientation(cameraId: String, activity: FragmentActivity, isFrontFacing: Boolean): Int {
        return try {
            val rotation = activity.windowManager.defaultDisplay.rotation
            // An unknown rotation key returns the SparseIntArray default of 0.
            val degree = ROTATION_DEGREES[rotation]
            val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            val characteristics: CameraCharacteristics =
                manager.getCameraCharacteristics(cameraId)
            val orientation =
                characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)!!
            // Front cameras add the offset and back cameras subtract it; +360 keeps the result in
            // 0..359. Example: 270 sensor, degree 90, back camera gives 180; front camera gives 0.
            if (isFrontFacing) (orientation + degree) % 360 else (orientation - degree + 360) % 360
        } catch (e: CameraAccessException) {
            Timber.d(e)
            // On access failure, the exception is logged and 0 degrees is returned.
            0
        }
    }
}
