/*
 * Closed set of scanner events: a scanned or hand-typed code, flashlight, input mode and light
 * level updates, and argument-free signals for a displayed error, back navigation and help.
 */
package app.qrscanner2

import com.aldenor.lightsensor.LightSensor

sealed interface ScannerEvent {
    data class QrCodeScanned(val input: String) : ScannerEvent
    data class UpdateFlashlight(val isEnabled: Boolean) : ScannerEvent
    data class ChangeQrScannerMode(val currentInputMode: InputMode) : ScannerEvent
    data class UpdateLightSensorValue(val luminosity: LightSensor.LightLevel) : ScannerEvent
    data class VehicleCodeEnteredManually(val input: String) : ScannerEvent
    data object ErrorDisplayed : ScannerEvent
    data object NavigateBack : ScannerEvent
    data object ShowHelp : ScannerEvent
}
