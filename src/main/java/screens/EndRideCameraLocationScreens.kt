package screens

import com.aldenor.shell.model.Vehicle
import routes.RouteTag

/**
 * The camera-location scan that asks for the camera permission first.
 */
data class EndRideCameraLocationScreen(
    val vehicle: Vehicle,
    val isQrScannerEnabled: Boolean,
    val accuracyThreshold: Double?,
) : RouteTag

/**
 * The camera-location scan with the camera already allowed.
 */
data class EndRideCameraLocationQrScreen(
    val vehicle: Vehicle,
    val isQrScannerEnabled: Boolean,
    val accuracyThreshold: Double?,
) : RouteTag
