package com.aldenor.endridecameralocation.contract

import com.aldenor.shell.model.Vehicle
import routes.RouteTag

/**
 * The end-ride camera-location step for the ride's vehicle (`ZenvoLiaLocationActivity`).
 */
data class ZenvoLiaLocationRoute(
    val vehicle: Vehicle,
    val isQrScannerEnabled: Boolean,
    val skipParkingSpotProximityCheck: Boolean,
    val accuracyThreshold: Double?,
) : RouteTag
