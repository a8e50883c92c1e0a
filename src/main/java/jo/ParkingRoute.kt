package jo

import com.aldenor.shell.model.Vehicle
import routes.RouteTag

/** Route tag of the accurate parking flow for [vehicle]. */
data class ParkingRoute(
    val vehicle: Vehicle,
    val isQrScannerEnabled: Boolean,
    val skipParkingSpotProximityCheck: Boolean,
    val mandatoryAccuracyThreshold: Double?
) : RouteTag
