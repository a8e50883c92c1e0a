/*
 * Turns game rotation vector readings into a roll angle in degrees and publishes it through a
 * behavior subject that starts at zero. Each reading is low-pass filtered against the previous
 * filtered one, then converted to a rotation matrix and orientation angles. start registers for
 * the fastest delivery rate and stop unregisters; before start, subscribers only see the initial
 * zero.
 */
package ride.prompt

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class RotationSensor(context: Context) : SensorEventListener {
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)

    private val headingSubject: BehaviorSubject<Float> = BehaviorSubject.createDefault(0f)

    /**
     * hide keeps subscribers from pushing values into the subject.
     */
    val headings: Observable<Float> = headingSubject.hide()

    fun start() {
        sensorManager.registerListener(this, rotationSensor, SensorManager.SENSOR_DELAY_FASTEST)
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    var smoothedValues: FloatArray? = null
    private fun lowPass(input: FloatArray, output: FloatArray?): FloatArray {
        // With no prior state, the input passes through unfiltered and becomes the state.
        if (output == null) return input

        // Each step moves 35% toward the new reading in place: previous 1.0 and input 2.0 give
        // 1.35.
        val alpha = 0.35f
        for (i in input.indices) {
            output[i] = output[i] + alpha * (input[i] - output[i])
        }
        return output
    }

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type == Sensor.TYPE_GAME_ROTATION_VECTOR) {
            val rotationMatrix = FloatArray(9)
            // smoothedValues keeps the filtered reading between events; the first reading is
            // copied because the event's array may be reused.
            val smoothed = lowPass(event.values.copyOf(), smoothedValues)
            smoothedValues = smoothed
            SensorManager.getRotationMatrixFromVector(rotationMatrix, smoothed)
            val orientation = FloatArray(3);
            SensorManager.getOrientation(rotationMatrix, orientation);
            // zero out pitch
            // Pitch: rotation around x-axis
            orientation[1] = 0f

            // Roll: rotation around y-axis
            val roll = Math.toDegrees(orientation[2].toDouble());
            headingSubject.onNext(roll.toFloat());
        }
    }

}
