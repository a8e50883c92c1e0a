/*
 * Immutable scanner screen state; every field has a default, so QrScannerState() gives an empty
 * camera-mode state and updates use copy().
 */
package app.qrscanner2

import camera.CameraConfig

data class QrScannerState(
    val title: String = "",
    val subTitle: String = "",
    val isFlashLightOn: Boolean = false,
    val isLegalMessageEnabled: Boolean = false,
    val errorMessage: String? = null,
    val pricingLabel: String? = null,
    val inputMode: InputMode = InputMode.CAMERA,
    val cameraConfig: CameraConfig? = null
)
