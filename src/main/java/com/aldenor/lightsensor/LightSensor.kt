package com.aldenor.lightsensor

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Single

/**
 * Reads the ambient light sensor, so that the camera screens can switch the torch on in the dark.
 */
class LightSensor(private val sensorManager: SensorManager?) {

    enum class LightLevel { DARK, BRIGHT }

    /**
     * The first reading of the light sensor while [lifecycleOwner] is alive: [LightLevel.DARK]
     * below [luxThreshold] lux, else [LightLevel.BRIGHT]. Fails when the device has no light
     * sensor; the sensor is read until the subscription ends.
     */
    fun measureLightLevel(lifecycleOwner: LifecycleOwner, luxThreshold: Float): Single<LightLevel> =
        Single.create { emitter ->
            val sensor = sensorManager?.getDefaultSensor(Sensor.TYPE_LIGHT)
            if (sensorManager == null || sensor == null) {
                emitter.tryOnError(IllegalStateException("No light sensor"))
                return@create
            }
            val listener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent) {
                    val lux = event.values.firstOrNull() ?: return
                    emitter.onSuccess(if (lux < luxThreshold) LightLevel.DARK else LightLevel.BRIGHT)
                }

                override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
            }
            if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                emitter.tryOnError(IllegalStateException("Lifecycle destroyed"))
                return@create
            }
            sensorManager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL)
            emitter.setCancellable { sensorManager.unregisterListener(listener) }
        }
}
