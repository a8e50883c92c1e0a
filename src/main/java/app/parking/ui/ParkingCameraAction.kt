/*
 * Defines the events the parking camera screen sends its view model: three taps, a captured
 * picture and a light-sensor reading.
 */
package app.parking.ui

import camera.CameraEngine
import com.aldenor.lightsensor.LightSensor

internal sealed interface ParkingCameraAction {
    object BackClick : ParkingCameraAction
    object FlashlightToggle : ParkingCameraAction
    object InfoClick : ParkingCameraAction
    data class PictureTaken(val bitmapResult: CameraEngine.BitmapResult) : ParkingCameraAction
    data class LuminositySensorResultRead(val sensorResult: LightSensor.LightLevel) : ParkingCameraAction
}
