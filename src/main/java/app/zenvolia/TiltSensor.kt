package app.zenvolia

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.sqrt

class TiltSensor(private val context: Context) {

    /** Sum of angles  */
    private var angleSum = 0.0
    /** Take note of how many samples was taken to calculate average angle  */
    private var sampleCount = 0
    /** Maximum angle taken during measurement  */
    var maxAngle = -Double.MAX_VALUE
        /**
         * Starts below any real angle so the first sample always becomes the maximum.
         */
        private set

    private val listener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            // A device lying flat face up reads z≈9.81 with x,y≈0. That gives atan(+∞)=90°,
            // reported as -90. Held upright, z≈0 gives about 0°. The result is always within
            // -90..90.
            val owner = -1.0
            // Tilt in degrees from the accelerometer axes, sign inverted
            val angle = owner * atan(
                event.values[2] / sqrt(
                    event.values[1].toDouble() * event.values[1] +
                        event.values[0].toDouble() * event.values[0]
                )
            ) * (180 / PI)
            // The sum and count are never reset, so the average and maximum span every sample
            // since construction.
            angleSum += angle
            sampleCount++

            // Keep track of maximum angle
            if (angle > maxAngle) maxAngle = angle
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {

        }
    }

    /** Average of all measured angles  */
    val averageAngle: Double
        get() = angleSum / sampleCount.toDouble()

    fun getSensorManager(): SensorManager? {
        return context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    }

    fun getTiltSensor(): Sensor? {
        return getSensorManager()?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }

    fun startListening() {
        // A null accelerometer or sensor manager leaves no listener registered, so the readings
        // keep their initial values.
        getSensorManager()?.registerListener(
            listener,
            getTiltSensor(),
            SensorManager.SENSOR_DELAY_NORMAL,
            SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    fun stopListening() {
        getSensorManager()?.unregisterListener(listener)
    }

    companion object
}
