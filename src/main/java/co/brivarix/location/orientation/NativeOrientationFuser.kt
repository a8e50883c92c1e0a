/*
 * Forwards IMU and GPS readings to a native orientation library and reads a display angle back
 * from it to derive the heading offset. The first access to the object loads the library and runs
 * its native init before any other native call. The UI rotation is stored here in degrees and
 * passed to the native side in radians.
 */
package co.brivarix.location.orientation

import co.brivarix.math.degreesToRadians
import co.brivarix.math.normalizeAngle
import co.brivarix.math.radiansToDegrees

object NativeOrientationFuser : OrientationFuser {
    init {
        System.loadLibrary("orientation")
        init()
    }

    private external fun init()
    external override fun wake()
    private external fun logState(): String
    private external fun updateImuNed(acc_x: Float, acc_y: Float, acc_z: Float, gyr_x: Float, gyr_y: Float, gyr_z: Float, mag_x: Float, mag_y: Float, mag_z: Float, dt: Float)
    private external fun isLocked(): Boolean
    private external fun updateGps(bearing: Int, speed: Float, accuracy: Int)
    private external fun setUiRotation(rotation: Float)
    private external fun getDisplayAngle(bearing: Float): Float

    override val imuRate = 62.5f
    override val gpsRate = 12.5f

    override fun onImuReading(imuReading: ImuReading) {
        // Each sample is taken to follow the previous one by 1/62.5 = 0.016 s; the time between
        // samples is not measured.
        updateImuNed(
            // x and y are swapped and z is negated for the north-east-down frame
            imuReading.gp[1],
            imuReading.gp[0],
            -imuReading.gp[2],
            imuReading.gy[1],
            imuReading.gy[0],
            -imuReading.gy[2],
            imuReading.ac[1],
            imuReading.ac[0],
            -imuReading.ac[2],
            // time increment in seconds
            1.0f/imuRate
        )
    }

    override fun onGpsReading(bearing: Float, speed: Float, accuracy: Int, declination: Float) {
        // The bearing is truncated before it is sent, so 359.9 becomes 359.
        updateGps(bearing.toInt(), speed, accuracy)
    }

    override val headingOffset: Float get() {
        return normalizeAngle(rotation - radiansToDegrees(getDisplayAngle(0.0f)))
    }

    private var rotation = 0.0f
    override fun setRotation(rotation: Float) {
        this.rotation = rotation
        setUiRotation(degreesToRadians(rotation))
    }
}
